/*
 * Update prompt driven by the version object in TopManager's SDK config.
 */
package com.core.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.core.sdk.module.TopInitModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopManagerHelp;

/** ACTION_UPDATA: status 1 may be put off ("later" goes on to the notice), status 2 may not. */
public class TopUpdateActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopInitModule.Version version = TopManager.getInstance().getSDKConfig().getData().getVersion();
        show("发现新版本\n" + version.getUrl(), null, null, "立即更新", version.getStatus() == 1 ? "稍后再说" : null);
        // Opens the URL in a viewer but leaves this screen open, so the button can be pressed
        // again.
        ok.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()))));
        cancel.setOnClickListener(v -> {
            // Runs TopManagerHelp.versionRunnable first, then closes; this path exists only for
            // status 1, since the button is hidden otherwise.
            TopManagerHelp.versionRunnable.run();
            finish();
        });
    }
}
