/*
 * Collects a name and ID number, posts them to "auth" with the current openid, and marks the token
 * authenticated on success; submit-success and skip both then open the pay screen and finish.
 */
package com.core.sdk.ui;

import android.os.Bundle;

import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

/** ACTION_IDEN: data "2" must authenticate, "3" may skip and counts each time it opens. */
public class TopIdentityActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TopManager manager = TopManager.getInstance();
        boolean optional = "3".equals(getIntent().getStringExtra("data"));
        if (optional) {
            // Reads the count stored under "true", adds one and writes it back, so each onCreate,
            // including that of a recreated activity, increments it.
            manager.setPayOpenAuthCount(this, manager.getPayOpenAuthCount("true") + 1, "true");
        }
        // Passing null for cancelText when data is not "3" hides the skip button.
        show("实名认证", "姓名", "身份证号", "提交", optional ? "跳过" : null);
        ok.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("openid", manager.getToken().getOpenid());
            params.put("name", input1.getText().toString());
            params.put("idcard", input2.getText().toString());
            request("auth", params, s -> {
                manager.getToken().setIsauth("1");
                toPay();
            });
        });
        // Reachable only in the optional case, since the button is hidden otherwise.
        cancel.setOnClickListener(v -> toPay());
    }

    /**
     * The pending PayModule from TopManager travels as JSON in the data extra, and finishing takes
     * this screen off the back stack.
     */
    private void toPay() {
        SDKTools.openActivity(this, "ACTION_TO_PAY", SDKGsonUtil.GsonString(TopManager.getInstance().getPayModule()));
        finish();
    }
}
