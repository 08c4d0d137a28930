/*
 * Wraps the private "top_sdk" preferences file, storing ints and strings by key and string maps as
 * JSON text.
 */
package com.core.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.sdk.manager.SDKManager;

import java.util.HashMap;
import java.util.Map;

public class SDKSharedPreferenceUtils {
    private static final String FILE_NAME = "top_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses SDKManager's context; an Integer default reads an int, and any other default is cast to
     * String, so a null default returns null when the key is absent.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp(SDKManager.getApplicationContext());
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * Same as the three-argument form, using SDKManager's application context.
     */
    public static void setParam(String key, Object object) {
        setParam(SDKManager.getApplicationContext(), key, object);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            editor.putString(key, (String) object);
        }
        // apply writes to disk asynchronously, but later reads in this process already see the
        // value.
        editor.apply();
    }

    public static void putHashMapData(Context context, String key, Map<String, String> map) {
        setParam(context, key, SDKGsonUtil.GsonString(map));
    }

    public static Map<String, String> getHashMapData(Context context, String key) {
        // A missing key parses "{}" into an empty map; string values come back as strings, and
        // other JSON values as Gson's default types.
        return SDKGsonUtil.GsonToBean(sp(context).getString(key, "{}"), HashMap.class);
    }
}
