/*
 * Each call starts its own thread and ends in exactly one callback: onSuccess with the raw body
 * when its JSON code is 200, onError with the raw body for any other code, or onFail with the
 * exception text when building, sending, reading or parsing fails. The three named wrappers only
 * fix the path appended to the base URL.
 */
package com.core.sdk.manager.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.utils.SDKTools;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/** Posts to the SDK server (meta-data TOP_SDK_URL) off the main thread; answers on it by the body's code. */
public class TopSDKModule {
    /**
     * Bound to the main looper so every callback may touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TopSDKModule create() {
        return new TopSDKModule();
    }

    public void initTopSDK(Context context, IResultCallback<String> callback, Map<String, Object> params) {
        post(context, "init", callback, params);
    }

    public void heartBeat(Context context, IResultCallback<String> callback, Map<String, Object> params) {
        post(context, "heartbeat", callback, params);
    }

    public void submitInfo(Context context, IResultCallback<String> callback, Map<String, Object> params) {
        post(context, "role", callback, params);
    }

    public void post(Context context, String path, IResultCallback<String> callback, Map<String, Object> params) {
        // Built on the caller's thread; if the meta-data key is absent the string becomes "null"
        // plus the path, and the URL constructor's failure then reaches onFail.
        final String url = SDKTools.getMetaData(context.getApplicationContext(), "TOP_SDK_URL") + path;
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Entries are joined with "&" in the map's iteration order, and URLEncoder
                    // turns {"name": "a b"} into name=a+b.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // The \A delimiter makes the whole body one token; an empty body makes next()
                // throw, and an error status (400 and above) makes getInputStream throw, so both
                // end in onFail.
                final String s = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                // optInt yields 0 when code is missing or not numeric, so such bodies go to
                // onError.
                final boolean ok = new JSONObject(s).optInt("code") == 200;
                mainHandler.post(() -> {
                    if (ok) {
                        callback.onSuccess(s);
                    } else {
                        callback.onError(s);
                    }
                });
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                mainHandler.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
