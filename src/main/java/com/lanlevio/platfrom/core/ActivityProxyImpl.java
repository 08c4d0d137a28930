/*
 * No-op base for activity lifecycle hooks; YZXSDK.registerActivity collects instances and
 * getActivityCallbacks returns them, so a subclass overrides only the events it needs.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;

public class ActivityProxyImpl {
    public void onBackPressed() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void attachBaseContext() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
