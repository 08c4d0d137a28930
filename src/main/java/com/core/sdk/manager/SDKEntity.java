/*
 * Preference key names; KEY_TOKEN feeds auto-login and KEY_NAME_PW prefills the login form.
 */
package com.core.sdk.manager;

public class SDKEntity {
    public static final String KEY_TOKEN = "top_token";
    public static final String KEY_NAME_PW = "top_name_pw";
    public static final String KEY_LOGIN_INFO = "top_login_info";
}
