/*
 * Channel-facing singleton that relays channel events into TopManager and the SDK server. init
 * stores the activity used as context for every later post. onLoginResult exchanges the channel
 * token for a user, saves it and starts a heartbeat that repeats every 60 000 ms on the main
 * handler while TopManager.canHeartBeat and isLogin hold. onPayOrder asks the server for an order
 * id before handing the params back to the channel.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKTools;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.verify.NTToken;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YZXSDK {
    private static YZXSDK instance;
    /**
     * Static, so it must be set before init, which calls it.
     */
    private static YZXSDKInitCallback initCallback;

    private Activity activity;
    /**
     * Stays empty until the start-up plugin delivers an OAID, and is sent with the login post.
     */
    private String oaid = "";
    /**
     * Holds the params of the latest onPayOrder call, set before the order request returns.
     */
    private YZXPayParams payParams;
    private final List<ActivityProxyImpl> activityCallbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The checks run when it fires; if either fails it does not call heartBeat, so nothing is
     * rescheduled and the loop stops until the next successful login.
     */
    private final Runnable heartBeatRunnable = () -> {
        if (TopManager.canHeartBeat && TopManager.getInstance().isLogin()) {
            heartBeat();
        }
    };

    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    public static void setInitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    public void init(Activity activity) {
        this.activity = activity;
        initCallback.initSuc();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getMetaData(String key) {
        return SDKTools.getMetaData(SDKManager.getApplicationContext(), key);
    }

    public void registerActivity(ActivityProxyImpl activityProxy) {
        activityCallbacks.add(activityProxy);
    }

    public List<ActivityProxyImpl> getActivityCallbacks() {
        return activityCallbacks;
    }

    public YZXPayParams getPayParams() {
        return payParams;
    }

    /** Code 1 from the channel starts the platform SDK's own init, whose result reaches the game. */
    public void onResult(int code) {
        if (code == 1) {
            TopManager.getInstance().initTopSDK(activity);
        } else {
            TopManager.getInstance().onResult(code);
        }
    }

    public void getChannelUserInfo(Map<String, Object> params, final JsonCallback<AuModul> callback) {
        TopSDKModule.create().post(activity, "channel", new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(SDKGsonUtil.GsonToBean(s, AuModul.class));
            }

            @Override
            public void onError(String s) {
                // The raw body, or the failure text through onFail's default, becomes the
                // exception message.
                callback.onFailure(new Exception(s));
            }
        }, params);
    }

    public void onLoginResult(NTToken token) {
        Map<String, Object> params = new HashMap<>();
        params.put("sdkUserID", token.getSdkUserID());
        params.put("extension", token.getExtension());
        params.put("oaid", oaid);
        TopSDKModule.create().post(activity, "login", new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(s, TopUserBean.class));
                heartBeat();
            }

            @Override
            public void onError(String s) {
                // Any refusal or network failure reports code 5 to TopManager.
                TopManager.getInstance().onResult(5);
            }
        }, params);
    }

    private void heartBeat() {
        // Removing the pending run first keeps one scheduled heartbeat even when a new login
        // starts another chain; after a login the post goes out at once, and 60 000 ms later the
        // runnable calls heartBeat again.
        handler.removeCallbacks(heartBeatRunnable);
        Map<String, Object> params = new HashMap<>();
        params.put("openid", TopManager.getInstance().getToken().getOpenid());
        TopManager.getInstance().heartBeat(activity, params);
        handler.postDelayed(heartBeatRunnable, 60 * 1000);
    }

    public void onPayOrder(final YZXPayParams params, final YZXPayOrderCallback callback) {
        payParams = params;
        // The Gson round trip at the end turns the params' fields into map entries; null fields
        // are left out, and numbers come back as Double, so an int 6 is sent as 6.0.
        TopSDKModule.create().post(activity, "order", new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Reads data.orderid from the body, stores it on the same params object and
                // returns it through the channel callback.
                params.setOrderID(JsonParser.parseString(s).getAsJsonObject().getAsJsonObject("data").get("orderid").getAsString());
                callback.order(params);
            }

            @Override
            public void onError(String s) {
                // The same code 11 that TopPayActivity reports for a refused payment.
                TopManager.getInstance().onResult(11);
            }
        }, SDKGsonUtil.GsonToBean(SDKGsonUtil.GsonString(params), HashMap.class));
    }

    public void submitInfo(YZXAnalyticsParams params) {
        // Only fields named the same in both classes carry over; openid has no counterpart in
        // TopRoleModule and is dropped.
        TopManager.getInstance().submitInfo(SDKGsonUtil.GsonToBean(SDKGsonUtil.GsonString(params), TopRoleModule.class));
    }

    public void onLogout() {
        TopManager.getInstance().logout();
    }

    public void toExit() {
        TopManager.getInstance().toExit();
    }
}
