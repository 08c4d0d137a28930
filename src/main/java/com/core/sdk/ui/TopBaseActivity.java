/*
 * Base for SDK screens: onCreate inflates one shared layout, each subclass calls show to decide
 * which widgets appear, and request wraps TopSDKModule so every refusal ends in onRefused.
 */
package com.core.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.google.gson.JsonParser;
import com.lanlevio.platfrom.utils.SDKRes;

import java.util.Map;
import java.util.function.Consumer;

/** The SDK screens' shared plain layout: a text, two inputs and two buttons, each shown when given a text. */
public abstract class TopBaseActivity extends Activity {
    protected TextView message;
    protected EditText input1, input2;
    protected Button ok, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime through SDKRes rather than through R
        // constants.
        setContentView(SDKRes.getResId(this, "top_sdk_screen", "layout"));
        message = find("top_message");
        input1 = find("top_input1");
        input2 = find("top_input2");
        ok = find("top_ok");
        cancel = find("top_cancel");
    }

    /**
     * The return type is inferred from the field being assigned, so one lookup serves TextView,
     * EditText and Button.
     */
    private <T extends View> T find(String name) {
        return findViewById(SDKRes.getResId(this, name, "id"));
    }

    /**
     * A null hint hides its input and a null cancelText hides the cancel button; the message and
     * ok button always stay visible.
     */
    protected void show(String text, String hint1, String hint2, String okText, String cancelText) {
        message.setText(text);
        input1.setHint(hint1);
        input1.setVisibility(hint1 == null ? View.GONE : View.VISIBLE);
        input2.setHint(hint2);
        input2.setVisibility(hint2 == null ? View.GONE : View.VISIBLE);
        ok.setText(okText);
        cancel.setText(cancelText);
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Callbacks arrive on the main thread; onSuccess gets the raw body, a non-200 body reaches
     * onRefused with its msg field, and a transport or parse failure reaches it with the exception
     * text.
     */
    protected void request(String path, Map<String, Object> params, final Consumer<String> onSuccess) {
        TopSDKModule.create().post(this, path, new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onSuccess.accept(s);
            }

            @Override
            public void onError(String s) {
                onRefused(JsonParser.parseString(s).getAsJsonObject().get("msg").getAsString());
            }

            // Overridden so that failure text, which is not JSON, skips the parse in onError.
            @Override
            public void onFail(String s) {
                onRefused(s);
            }
        }, params);
    }

    /**
     * By default shows the reason in the message view; TopPayActivity replaces this.
     */
    protected void onRefused(String msg) {
        message.setText(msg);
    }
}
