/*
 * Listener for platform results; beyond the game events it adds a generic onResult code report and
 * onAuthResult for authentication tokens.
 */
package com.core.sdk.platfrom;

public interface TopCallbackListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, TopToken authResult);

    void onSubmitExtraDataResult(int code);

    void onExit();

    void onSwitchAccount(TopToken topToken);

    void onLogout();

    void onResult(int code, String msg);

    void onAuthResult(TopToken authResult);

    void onPayResult(int code, String errorMsg);
}
