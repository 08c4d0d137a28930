package com.core.sdk.platfrom;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.core.sdk.module.TopInitModule;
import com.core.sdk.utils.SDKTools;

/**
 * Decides whether init continues to the notice step or to an update screen.
 */
public class TopManagerHelp {

    public static Runnable versionRunnable;

    public static void checkVersion(Activity context, TopInitModule object, Runnable runnable) {
        // Stored in a static field before any branch runs, so the runnable stays reachable after
        // this method returns.
        versionRunnable = runnable;
        if (object == null || object.getData() == null) {
            versionRunnable.run();
        } else    if (object.getData().getVersion() != null) {
            switch (object.getData().getVersion().getStatus()) {
                case 0://不用更新
                    versionRunnable.run();
                    break;
                case 1://选择更新
                    //检查权限
                    int permission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    // Without write permission, an optional update is skipped.
                    if (permission != PackageManager.PERMISSION_DENIED) {//有权限
                        SDKTools.openActivity(context, "ACTION_UPDATA");
                    } else {
                        //直接下一步
                        versionRunnable.run();
                    }

                    break;
                // With write permission, a forced update opens the update screen and the notice step
                // waits; without it, init goes on. Unknown statuses run nothing.
                case 2://强制更新
                    //有权限才打开更新页
                    int permission2 = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permission2 != PackageManager.PERMISSION_DENIED) {//有权限
                        SDKTools.openActivity(context, "ACTION_UPDATA");
                    } else {
                        versionRunnable.run();
                    }
                    break;
                default:
                    break;
            }
        } else {
            versionRunnable.run();
        }
    }
}
