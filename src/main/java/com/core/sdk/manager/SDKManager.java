/*
 * Process-wide holder of the application context, set in YZXCoreApplication.onCreate; the
 * preference and meta-data helpers read it, so it must be set before they run.
 */
package com.core.sdk.manager;

import android.content.Context;

public class SDKManager {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
