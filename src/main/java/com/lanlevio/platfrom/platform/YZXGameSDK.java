/*
 * Game-facing facade over the core SDK singletons. init stores the game's YZXInitCallback and
 * registers an inner TopSDKCallback with TopManager, wrapped in PlatformBindTop. That inner
 * callback turns each core result into a call on the game's callback, converts TopToken into
 * NTToken, and swaps the pay message for the order id while YZXSDK holds pay params. Login, pay,
 * submit, logout and exit go straight to SDKUtils. Lifecycle hooks fan out to every
 * ActivityProxyImpl registered with YZXSDK, and pause, resume, stop and destroy then also notify
 * TopManager. init must run before any result arrives, because the forwarder reads the callback
 * field without a null check.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.platfrom.PlatformBindTop;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.drarovel.yzx.m4399.BuildConfig;
import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.ActivityProxyImpl;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.function.Consumer;

public class YZXGameSDK {
    /**
     * Created lazily by getInstance; calling init again replaces the callback but keeps this
     * instance.
     */
    private static YZXGameSDK instance;
    private YZXInitCallback callback;

    private final TopSDKCallback topSDKCallback = new TopSDKCallback() {
        @Override
        public void onInitResult(int code, String msg) {
            callback.onInitResult(code, msg);
        }

        @Override
        public void onLoginResult(int code, TopToken token) {
            // A failed login may carry no token, so null is passed on as null instead of being
            // converted.
            callback.onLoginResult(code, token == null ? null : toNTToken(token));
        }

        @Override
        public void onSwitchAccount(TopToken token) {
            // The token must be non-null here, because toNTToken reads its fields.
            callback.onSwitchAccount(toNTToken(token));
        }

        @Override
        public void onLogout() {
            callback.onLogout();
        }

        @Override
        public void onPayResult(int code, String msg) {
            // While YZXSDK holds the last pay params, the game receives their order id in place of
            // the SDK message; GameTest expects this to look like onPayResult[10, YZX…].
            YZXPayParams params = YZXSDK.getInstance().getPayParams();
            callback.onPayResult(code, params == null ? msg : params.getOrderID());
        }

        @Override
        public void onSubmitExtraDataResult(int code) {
            callback.onSubmitExtraDataResult(code);
        }

        @Override
        public void onExit() {
            callback.onExit();
        }
    };

    public static YZXGameSDK getInstance() {
        if (instance == null) {
            instance = new YZXGameSDK();
        }
        return instance;
    }

    /**
     * Copies openid and sign, fills timeStamp and antiAddictionStatus from the token's phone and
     * isauth values, and stamps the build flavour as the channel id.
     */
    private static NTToken toNTToken(TopToken topToken) {
        NTToken token = new NTToken();
        token.setOpenid(topToken.getOpenid());
        token.setSign(topToken.getSign());
        token.setTimeStamp(topToken.getPhone());
        token.setAntiAddictionStatus(topToken.getIsauth());
        token.setChannelid(BuildConfig.FLAVOR);
        return token;
    }

    /**
     * Order matters: the callback and the listener are in place before SDKUtils and YZXSDK
     * initialise, so any result those calls report reaches the game.
     */
    public void init(Activity activity, YZXInitCallback callback) {
        this.callback = callback;
        TopManager.getInstance().setSDKListener(new PlatformBindTop(topSDKCallback));
        SDKUtils.getInstance().init();
        YZXSDK.getInstance().init(activity);
    }

    public void login(Activity activity) {
        SDKUtils.getInstance().login();
    }

    public void pay(Activity activity, YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }

    public void submitExtraData(YZXAnalyticsParams params) {
        SDKUtils.getInstance().submit(params);
    }

    public void logOut() {
        SDKUtils.getInstance().logout();
    }

    public void exit() {
        SDKUtils.getInstance().exit();
    }

    /**
     * Runs the action on each proxy in the order YZXSDK's collection yields them; with no proxies
     * registered it does nothing.
     */
    private void each(Consumer<ActivityProxyImpl> action) {
        for (ActivityProxyImpl proxy : YZXSDK.getInstance().getActivityCallbacks()) {
            action.accept(proxy);
        }
    }

    public void onBackPressed() {
        each(proxy -> proxy.onBackPressed());
    }

    public void onStart() {
        each(proxy -> proxy.onStart());
    }

    /**
     * Proxies receive the pause before TopManager does.
     */
    public void onPause() {
        each(proxy -> proxy.onPause());
        TopManager.getInstance().onPause();
    }

    public void onResume() {
        each(proxy -> proxy.onResume());
        TopManager.getInstance().onResume();
    }

    public void onStop() {
        each(proxy -> proxy.onStop());
        TopManager.getInstance().onStop();
    }

    public void onRestart() {
        each(proxy -> proxy.onRestart());
    }

    public void onDestroy() {
        each(proxy -> proxy.onDestroy());
        TopManager.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        each(proxy -> proxy.onNewIntent(intent));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        each(proxy -> proxy.onActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        each(proxy -> proxy.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public void attachBaseContext() {
        each(proxy -> proxy.attachBaseContext());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        each(proxy -> proxy.onConfigurationChanged(newConfig));
    }
}
