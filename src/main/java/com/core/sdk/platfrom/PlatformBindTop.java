/*
 * Adapts TopManager's listener events into calls on a TopSDKCallback, posting each forwarded call
 * to the main thread through TopManager.runOnMainThread. Once registered with
 * TopManager.setSDKListener, it receives numeric result codes, auth tokens and logout events, and
 * onResult translates codes into the matching callback method. A boolean flag, set by
 * onSwitchAccount and cleared by onLoginResult, decides whether a later auth result is reported as
 * a login or as an account switch.
 */
package com.core.sdk.platfrom;

import com.core.sdk.itf.TopSDKCallback;

public class PlatformBindTop implements TopCallbackListener {


    /**
     * Written only inside main-thread runnables, so reads and writes happen on one thread;
     * onAuthResult reads it to choose between login and switch reporting.
     */
    private boolean isSwitchAccount = false;

    public PlatformBindTop(TopSDKCallback topSDKCallback) {
        this.mTopSDKCallback = topSDKCallback;
    }

    private TopSDKCallback mTopSDKCallback;


    @Override
    public void onInitResult(int code, String msg) {

    }

    /**
     * Nothing is forwarded to the callback here; it only clears the switch flag so the next auth
     * result is reported as a login.
     */
    @Override
    public void onLoginResult(int code, final TopToken authResult) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isSwitchAccount = false;
            }
        });


    }

    @Override
    public void onSubmitExtraDataResult(int code) {

    }

    @Override
    public void onExit() {

    }

    /**
     * Only sets switch mode; the callback's onSwitchAccount is called solely from onAuthResult
     * while this flag is true.
     */
    @Override
    public void onSwitchAccount(final TopToken topToken) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isSwitchAccount = true;
            }
        });

    }

    @Override
    public void onLogout() {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTopSDKCallback.onLogout();
            }
        });
    }

    /**
     * Maps codes to callback methods, passing the code through unchanged: 1, 2 and 41 go to
     * onInitResult, 5 becomes a failed login with a null token, 8 and 9 both become onLogout, 10,
     * 11, 33, 34 and 35 go to onPayResult, 37 to 39 go to onSubmitExtraDataResult, and 40 goes to
     * onExit; any other code is dropped. For example, TopManager.logout sends 8, which ends as
     * mTopSDKCallback.onLogout().
     */
    @Override
    public void onResult(final int code, final String msg) {

        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        mTopSDKCallback.onInitResult(1, msg);
                        break;
                    case 2:
                        mTopSDKCallback.onInitResult(2, msg);
                        break;
                    case 5:
                        mTopSDKCallback.onLoginResult(5, null);
                        break;
                    case 8:
                        mTopSDKCallback.onLogout();
                        break;
                    case 9:
                        mTopSDKCallback.onLogout();
                        break;
                    case 10:
                        mTopSDKCallback.onPayResult(10, msg);
                        break;
                    case 11:
                        mTopSDKCallback.onPayResult(11, msg);
                        break;
                    case 33:
                        mTopSDKCallback.onPayResult(33, msg);
                        break;
                    case 34:
                        mTopSDKCallback.onPayResult(34, msg);
                        break;
                    case 35:
                        mTopSDKCallback.onPayResult(35, msg);
                        break;
                    case 37:
                        mTopSDKCallback.onSubmitExtraDataResult(37);
                        break;
                    case 38:
                        mTopSDKCallback.onSubmitExtraDataResult(38);
                        break;
                    case 39:
                        mTopSDKCallback.onSubmitExtraDataResult(39);
                        break;
                    case 40:
                        mTopSDKCallback.onExit();
                        break;
                    case 41:
                        mTopSDKCallback.onInitResult(41, msg);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The decision runs after any earlier-posted flag change, because the main handler runs posts
     * in order. When not switching, success gives onLoginResult(4, token) and failure gives
     * onLoginResult(5, null). When switching, only a successful token reaches onSwitchAccount; a
     * failed one produces no callback.
     */
    @Override
    public void onAuthResult(final TopToken authResult) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isSwitchAccount) {

                    if (authResult.isSuc()) {
                        mTopSDKCallback.onLoginResult(4, authResult);
                    } else {
                        mTopSDKCallback.onLoginResult(5, null);
                    }
                } else {
                    if (authResult.isSuc()) {

                        mTopSDKCallback.onSwitchAccount(authResult);
                    }

                }
            }
        });


    }

    /**
     * Forwards the code unchanged, together with a fixed message string.
     */
    @Override
    public void onPayResult(final int code,String errorMsg) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTopSDKCallback.onPayResult(code, "message");
            }
        });

    }
}
