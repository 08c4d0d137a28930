/*
 * Intent and manifest helpers used across the SDK screens and network code.
 */
package com.core.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class SDKTools {

    public static void openActivity(Activity activity, String action) {
        openActivity(activity, action, null);
    }

    /**
     * The intent is limited to this app's package, so only its own activities with this action
     * match; data is null when no payload is given.
     */
    public static void openActivity(Activity activity, String action, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Reads application-level manifest meta-data and returns null when the key is absent or the
     * package lookup fails.
     */
    public static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
