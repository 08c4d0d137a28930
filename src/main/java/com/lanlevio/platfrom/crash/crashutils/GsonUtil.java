/*
 * Serialises any object to a JSON string by delegating to SDKGsonUtil.
 */
package com.lanlevio.platfrom.crash.crashutils;

import com.core.sdk.utils.SDKGsonUtil;

public class GsonUtil {
    public static String GsonString(Object object) {
        return SDKGsonUtil.GsonString(object);
    }
}
