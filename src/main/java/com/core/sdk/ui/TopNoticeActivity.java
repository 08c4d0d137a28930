/*
 * Shows the notice content from TopManager's SDK config, with a single button that closes the
 * screen.
 */
package com.core.sdk.ui;

import android.os.Bundle;

import com.core.sdk.platfrom.TopManager;

public class TopNoticeActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(TopManager.getInstance().getSDKConfig().getData().getNotice().getContent(), null, null, "关闭", null);
        ok.setOnClickListener(v -> finish());
    }
}
