/*
 * Payment confirmation screen built from the JSON in the intent's data extra.
 */
package com.core.sdk.ui;

import android.os.Bundle;

import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;

import java.util.HashMap;
import java.util.Map;

/** ACTION_TO_PAY: product and price; the server's pay answers 10 when paid, 11 otherwise. */
public class TopPayActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TopIdentityActivity.toPay writes this extra from TopManager's PayModule.
        final PayModule pay = SDKGsonUtil.GsonToBean(getIntent().getStringExtra("data"), PayModule.class);
        show("商品：" + pay.getProductName() + "\n价格：" + pay.getPrice(), null, null, "支付", null);
        ok.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("openid", pay.getOpenid());
            params.put("productName", pay.getProductName());
            params.put("price", pay.getPrice());
            // The success body is not read; only the result code is reported.
            request("pay", params, s -> {
                TopManager.getInstance().onResult(10);
                finish();
            });
        });
    }

    /**
     * Replaces the base behaviour: a server refusal or transport failure reports the failure code
     * and closes the screen instead of showing the reason.
     */
    @Override
    protected void onRefused(String msg) {
        TopManager.getInstance().onResult(11);
        finish();
    }
}
