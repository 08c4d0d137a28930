/*
 * Connects the YZXSDK platform layer to the OperateCenter SDK. init() registers this object as
 * YZXSDK's init callback, and initSuc() then configures and starts OperateCenter with the app key
 * read from manifest metadata. login, pay, logout, submit and exit call OperateCenter with the
 * activity held by YZXSDK. They report back through YZXSDK's onResult, onLoginResult, onLogout,
 * submitInfo and toExit. A static flag keeps the OperateCenter setup in initSuc from running again
 * once its init listener has fired.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.lanlevio.platfrom.core.ActivityProxyImpl;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.Map;

public class SDKUtils implements YZXSDKInitCallback {

    public static SDKUtils instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }


    /**
     * Registering this as the init callback is what makes YZXSDK call initSuc later; the activity
     * proxy registered alongside has an empty onDestroy.
     */
    public void init() {
        YZXSDK.setInitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImpl() {
            @Override
            public void onDestroy() {

            }

        });
    }

    //登录
    public void login() {

        // On OperateCenter success, the uid (as cuid) and the user's state (as ctoken) go to
        // getChannelUserInfo. Only a response code of 200 builds a token and calls onLoginResult.
        // A different code, a request failure or a failed OperateCenter login each call
        // onResult(5) instead.
        OperateCenter.getInstance().login(getActivity(), new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(final boolean success, int resultCode, final User user) {
                if (success) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cuid", user.getUid());
                    params.put("ctoken", user.getState());
                    YZXSDK.getInstance().getChannelUserInfo(params, new JsonCallback<AuModul>() {
                        @Override
                        public void onSuccess(AuModul au) {
                            if (au.getCode() == 200) {
                                NTToken token = new NTToken();
                                token.setSdkUserID(user.getUid());
                                // The extension carries the whole OperateCenter User serialized to
                                // JSON with Gson, alongside the uid as SDK user ID.
                                token.setExtension(GsonUtil.GsonString(user));
                                YZXSDK.getInstance().onLoginResult(token);
                            } else {
                                YZXSDK.getInstance().onResult(5);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            YZXSDK.getInstance().onResult(5);
                        }
                    });
                } else {
                    YZXSDK.getInstance().onResult(5);
                }

            }
        });
    }

    //注销用户
    public void logout() {
        // OperateCenter logs out first, then YZXSDK is told; the account-logout and account-switch
        // listeners set up in initSuc also end up here.
        OperateCenter.getInstance().logout();
        YZXSDK.getInstance().onLogout();
    }

    public void pay(YZXPayParams params) {
        // YZXSDK passes the order back in order(); that orderParams object, not the params passed
        // in, supplies the values sent to recharge.
        YZXSDK.getInstance().onPayOrder(params, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams orderParams) {

                // Integer division drops the remainder: a price of 650 gives an amount of 6, and
                // any price below 100 gives 0.
                int amount = orderParams.getPrice() / 100;

                String orderID = orderParams.getOrderID();

                String productName = orderParams.getProductName();

                OperateCenter.getInstance().recharge(getActivity(), amount, orderID, productName, new OperateCenter.OnRechargeFinishedListener() {
                    @Override
                    public void onRechargeFinished(boolean isFinished, int resultCode, String msg) {
                        // Only a finished recharge with result code 9000 reports onResult(10); any
                        // other code, or an unfinished recharge, reports onResult(11).
                        if (isFinished) {
                            switch (resultCode) {
                                case 9000:
                                    YZXSDK.getInstance().onResult(10);
                                    break;
                                default:
                                    YZXSDK.getInstance().onResult(11);
                                    break;
                            }
                        } else {
                            YZXSDK.getInstance().onResult(11);
                        }
                    }
                });

            }
        });

    }

    public void switchAccount() {
        // Only logs out; no new login is started here.
        logout();

    }

    public void submit(YZXAnalyticsParams aparams) {

        YZXSDK.getInstance().submitInfo(aparams);
        // Everything goes to YZXSDK first; only type "1" (compared ignoring case) also sets the
        // OperateCenter server to the given server id.
        if (aparams.getType().equalsIgnoreCase("1")) {
            OperateCenter.getInstance().setServer(aparams.getServerid());
        }
    }


    public void exit() {
        // YZXSDK.toExit runs only when OperateCenter confirms the quit; otherwise nothing happens
        // and the game keeps running.
        OperateCenter.getInstance().shouldQuitGame(getActivity(), new OperateCenter.OnQuitGameListener() {
            @Override
            public void onQuitGame(boolean isQuit) {
                if (isQuit) {
                    YZXSDK.getInstance().toExit();
                }

            }
        });
    }

    /*************onCallBack*****************/

    private static boolean isInit;

    /**
     * On a repeat call once isInit is set, the result code 1 is re-sent without rebuilding the
     * config or re-initializing OperateCenter.
     */
    @Override
    public void initSuc() {
        if (isInit) {
            YZXSDK.getInstance().onResult(1);
            return;
        }
        System.out.println("OperateCenterConfig:" + YZXSDK.getInstance().getMetaData("com.4399.appkey"));
        // Portrait orientation and the game key are fixed here; the key comes from the
        // "com.4399.appkey" meta-data, the same value printed just above.
        OperateCenterConfig config = new OperateCenterConfig.Builder(getActivity())
                .setDebugEnabled(false)//调试模式开关
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)//当前游戏屏幕朝向
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)//窗口中的LOGO样式
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_BOTTOM)//登录/注销窗口的位置在屏幕的底部
                .setSupportExcess(true)//是否允许全局公告上下滑动
                .setGameKey(YZXSDK.getInstance().getMetaData("com.4399.appkey"))//分配给游戏的key
                .build();

        OperateCenter.getInstance().setConfig(config);

        // onInitFinished reports 1 and sets isInit whatever isInited says. The logout and switch
        // callbacks both run this class's logout(), so YZXSDK learns of account changes made
        // inside OperateCenter.
        OperateCenter.getInstance().init(getActivity(), new OperateCenter.OnInitGloabListener() {
            @Override
            public void onInitFinished(boolean isInited, User user) {
                YZXSDK.getInstance().onResult(1);
                isInit = true;
            }

            @Override
            public void onUserAccountLogout(boolean isLogout) {
                Log.d("OperateCenter", "onUserAccountLogout: " + isLogout);
                if (isLogout) {
                    SDKUtils.this.logout();
                }
            }

            @Override
            public void onSwitchUserAccountFinished(boolean isSwitched, User user) {
                Log.d("OperateCenter", "onSwitchUserAccountFinished: " + isSwitched);
                if (isSwitched) {
                    SDKUtils.this.logout();
                }
            }
        });

        // After a successful switch through OperateCenter, logout() runs, so YZXSDK sees a logout
        // rather than a new login.
        OperateCenter.getInstance().switchAccount(getActivity(), new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean isSuccessed, int resultCode, User userInfo) {
                Log.d("OperateCenter", "onLoginFinished: " + isSuccessed);
                if (isSuccessed) {
                    SDKUtils.this.logout();
                }
            }
        });

    }

}
