/*
 * Single hook that YZXSDK.init calls right after storing the activity.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKInitCallback {
    void initSuc();
}
