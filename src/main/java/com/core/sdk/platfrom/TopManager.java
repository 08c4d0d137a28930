/*
 * Holds SDK state in a lazily created singleton (the current activity, parsed init config, login
 * token and pending payment) and drives init, login, heartbeat, role submission, payment and
 * logout through TopSDKModule. Outcomes go to the registered TopCallbackListener as numeric codes
 * or auth tokens, and setSDKListener keeps at most one listener. Pay needs both a successful init
 * and a login, and submitInfo needs a login; login() also needs an activity, which initTopSDK
 * sets. Preferences hold the login token string and the user JSON, and the FloatWindowHelper
 * window is shown on login and hidden or destroyed on logout and lifecycle calls.
 */
package com.core.sdk.platfrom;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.HeartBeatBean;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.ui.common.YZXAutoLoginDialog;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopManager {
    //--------- 变量

    public static boolean canHeartBeat = true;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TopManager instance;

    /**
     * 当前activity
     */
    private Activity mActivity;

    /**
     * Assigned only when init succeeds; isInit and pay's init check depend on it being non-null.
     */
    private TopInitModule topInitModule;
    /**
     * The current login; set by setTopToken and setToken and cleared by logout, so isLogin
     * reflects it.
     */
    private TopToken mTopToken;
    /**
     * Last payment accepted by pay, kept for later retrieval through getPayModule.
     */
    private PayModule payModule;

    //全局监听
    private List<TopCallbackListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the user to the home screen, then kills this process.
     */
    public void toExit() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getActivity().getPackageName());
    }


    //--------- 方法

    public static TopManager getInstance() {
        if (instance == null) {
            instance = new TopManager();
        }
        return instance;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public TopToken getToken() {
        return mTopToken;
    }

    public void setTopToken(TopToken token) {
        mTopToken = token;
    }

    /**
     * Clearing first means only the most recent listener receives events; registering again
     * replaces the previous one.
     */
    public void setSDKListener(TopCallbackListener listener) {
        listeners.clear();
        if (!listeners.contains(listener) && listeners != null)
            listeners.add(listener);
    }

    public TopInitModule getSDKConfig() {
        return topInitModule;
    }

    public boolean isInit() {
        return getSDKConfig() != null;
    }

    public boolean isLogin() {
        return getToken() != null;
    }


    /**
     * Always posts rather than running inline, so even a call made on the main thread runs the
     * runnable later, after work already queued.
     */
    public void runOnMainThread(Runnable run) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(run);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(run);
        }
    }


    /**
     * A non-empty saved token, written by onLoginResult and cleared by logout, chooses the
     * auto-login dialog; otherwise the login screen opens.
     */
    public void login() {
        if (SDKManager.getApplicationContext() == null || getActivity() == null) {
            System.out.println("Activity/Application must be not null, 必须先初始化");
            return;
        }
        if (!TextUtils.isEmpty((String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, ""))) {
            new YZXAutoLoginDialog().initData(getActivity());
        } else {
            //没有保存的token，打开登录页
            SDKTools.openActivity(getActivity(), "ACTION_LOGIN_CODE");
        }
    }

    /**
     * The activity is stored first so later screens have one. Success notifies code 1, parses the
     * config, and runs the version check, which may continue into versionRunnable; error and
     * failure both notify code 2 with an empty message.
     */
    public void initTopSDK(final Activity context) {
        setActivity(context);
        TopSDKModule.create().initTopSDK(context, new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onResult(1);
                topInitModule = SDKGsonUtil.GsonToBean(s, TopInitModule.class);
                TopManagerHelp.checkVersion(context, topInitModule, versionRunnable);

            }

            @Override
            public void onError(String s) {
                onResult(2, "");
            }

            @Override
            public void onFail(String s) {
                onResult(2, "");
            }
        }, new HashMap<>());
    }

    /**
     * Opens the notice board only when the init config carries non-empty notice content.
     * TopManagerHelp.checkVersion runs this whenever it does not open the update screen.
     */
    private Runnable versionRunnable = new Runnable() {
        @Override
        public void run() {
            if (topInitModule.getData().getNotice() != null &&
                    !TextUtils.isEmpty(topInitModule.getData().getNotice().getContent())) {

                SDKTools.openActivity(TopManager.this.getActivity(), "ACTION_INIT_BOARD");
            }
        }
    };

    /**
     * A stop value of 1 turns canHeartBeat off and returns before the limit checks, and any other
     * response turns it back on. After that, a pre-limit flag of 1 shows a two-action dialog whose
     * first action exits, and a limit flag of 1 shows a one-button dialog that exits; both can
     * appear together. Errors and failures leave canHeartBeat unchanged.
     */
    public void heartBeat(final Activity context, Map<String, Object> params) {
        setActivity(context);
        TopSDKModule.create().heartBeat(context, new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {

                HeartBeatBean heartBeatBean = SDKGsonUtil.GsonToBean(s, HeartBeatBean.class);
                if (heartBeatBean.getData() != null && heartBeatBean.getData().getStop() == 1) {
                    canHeartBeat = false;
                    return;
                } else {
                    canHeartBeat = true;
                }
                if (heartBeatBean.getData() != null && heartBeatBean.getData().getLimitPreStatus() == 1) {
                    InfoAltManager.showAltDialog(context, "温馨提示", heartBeatBean.getData().getTip(), new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                            System.gc();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                if (heartBeatBean.getData() != null && heartBeatBean.getData().getLimitStatus() == 1) {
                    InfoAltManager.showDialog(context, "温馨提示", heartBeatBean.getData().getTip(), "我知道了", new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                            System.gc();

                        }
                    });
                }

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFail(String s) {

            }
        }, params);

    }


    //--------- 事件

    public void onResult(int code, String msg) {
        // Fans a code and message out to every registered listener.
        for (TopCallbackListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /**
     * For each listener it stores the token, persists its token string under KEY_TOKEN, shows the
     * float window, and then calls onAuthResult, which itself notifies all listeners. With the
     * single listener that setSDKListener allows, the listener gets exactly one onAuthResult. The
     * code argument is not passed on.
     */
    public void onLoginResult(int code, TopToken topToken) {
        for (TopCallbackListener listener : listeners) {
            setTopToken(topToken);
            //保存到sp中
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, mTopToken.getToken());
            //显示浮游窗
            FloatWindowHelper.getInstance().initFloatWindow(getActivity());
            FloatWindowHelper.getInstance().showFloatWindow();
            onAuthResult(topToken);
        }
    }

    private void onAuthResult(TopToken topToken) {
        for (TopCallbackListener listener : listeners) {

            listener.onAuthResult(topToken);

        }
    }

    /**
     * Same fan-out as onResult(int, String), with an empty message.
     */
    public void onResult(int code) {
        for (TopCallbackListener listener : listeners) {
            listener.onResult(code, "");

        }
    }

    public void setLoginInfo(Context context, Map<String, String> loginInfo) {
        SDKSharedPreferenceUtils.putHashMapData(context, SDKEntity.KEY_NAME_PW, loginInfo);
    }
    public void setLoginInfoString(Context context, String loginInfo) {
        SDKSharedPreferenceUtils.setParam(context,SDKEntity.KEY_LOGIN_INFO,loginInfo);
    }

    /**
     * Returns the user JSON stored by setLoginInfoString, or an empty string when nothing has been
     * saved.
     */
    public String getLoginInfoBean() {


        return (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_LOGIN_INFO,"");
    }

    /**
     * The key is the logged-in openid, then today's date in the given pattern, then the argument,
     * so counts reset each day per account. A missing key reads as 1. This needs a current token.
     */
    public int getPayOpenAuthCount(String openid) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        Date da = new Date(System.currentTimeMillis());
        return (int) SDKSharedPreferenceUtils.getParam(instance.getToken().getOpenid() + df.format(da) + openid, 1);
    }

    public void setPayOpenAuthCount(Context context, int s, String payOpenAuthCount) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        Date da = new Date(System.currentTimeMillis());
        SDKSharedPreferenceUtils.setParam(context, instance.getToken().getOpenid() + df.format(da) + payOpenAuthCount, s);
    }

    /**
     * The flag selects both the key suffix ("true" or "false") and the auth entry index (1 or 0).
     * For example, with a stored count of 2 and a popupnum of 3 the result is true; with a count
     * of 4 it is false.
     */
    public boolean checkPayCount(boolean open) {
        TopUserBean value = SDKGsonUtil.GsonToBean(getLoginInfoBean(),TopUserBean.class);

        int count = getPayOpenAuthCount(open + "");
        return count <= value.getData().getAuth().get(open?1:0).getPopupnum();
    }


    /**
     * The user JSON is saved before the login dispatch, so pay and checkPayCount can read it once
     * listeners react. setToken also makes the new token current.
     */
    public void saveUserToken(TopUserBean topUserBean) {
        getInstance().setLoginInfoString(getActivity(), SDKGsonUtil.GsonString(topUserBean));
        getInstance().onLoginResult(4, getInstance().setToken(topUserBean));
    }

    /**
     * Only non-empty role fields are sent. Success notifies code 37 and then 39, and error or
     * failure notifies 38.
     */
    public void submitInfo(final TopRoleModule roleModule) {
        if (roleModule == null || getToken() == null) {
            System.out.println("SDK没有登录");
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("openid", TopManager.getInstance().getToken().getOpenid());
        if (!TextUtils.isEmpty(roleModule.getRoleid())) {
            params.put("roleid", roleModule.getRoleid());
        }
        if (!TextUtils.isEmpty(roleModule.getRolename())) {
            params.put("rolename", roleModule.getRolename());
        }
        if (!TextUtils.isEmpty(roleModule.getRolelevel())) {
            params.put("rolelevel", roleModule.getRolelevel());
        }
        if (!TextUtils.isEmpty(roleModule.getServerid())) {
            params.put("serverid", roleModule.getServerid());
        }
        if (!TextUtils.isEmpty(roleModule.getServername())) {
            params.put("servername", roleModule.getServername());
        }
        if (!TextUtils.isEmpty(roleModule.getType())) {
            params.put("type", roleModule.getType());
        }
        TopSDKModule.create().submitInfo(getActivity(), new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onResult(37);
                onResult(39);
            }

            @Override
            public void onError(String s) {
                onResult(38);
            }

            @Override
            public void onFail(String s) {
                onResult(38);
            }
        }, params);
    }

    /**
     * Copies the server user data into a new token marked successful and makes it current without
     * notifying listeners; numeric fields are turned into strings.
     */
    public TopToken setToken(TopUserBean topUserBean) {
        TopToken token = new TopToken();
        token.setSuc(true);
        token.setOpenid(topUserBean.getData().getOpenid());
        token.setUserid(topUserBean.getData().getUserid());
        token.setPw(topUserBean.getData().getPassword());
        token.setToken(topUserBean.getData().getToken());
        token.setSign(topUserBean.getData().getSign());
        token.setUsername(topUserBean.getData().getUsername());
        token.setId(topUserBean.getData().getUserid());
        token.setResetflag(topUserBean.getData().getResetflag() + "");
        token.setIsauth(topUserBean.getData().getIsauth() + "");
        token.setPhoneType(topUserBean.getData().getIsbindphone() + "");
        token.setPhone(topUserBean.getData().getTimestamp() + "");
        token.setAuthtype(topUserBean.getData().getAuthtype());
        mTopToken = token;
        return token;
    }

    /**
     * Clearing the saved token makes the next login() open the login screen instead of auto-login.
     * Code 8 reaches listeners after the token is already null.
     */
    public void logout() {
        FloatWindowHelper.getInstance().destroyFloatWindow();
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        this.mTopToken = null;
        onResult(8);

    }

    /**
     * Each failed precondition (no login, no init config, no saved user JSON, or an empty auth
     * list) notifies code 11 and returns without opening any screen.
     */
    public void pay(Activity context, final PayModule pay) {
        //判断登录
        if (getToken() == null) {
            onResult(11);
            return;
        }
        //判断初始化
        if (getSDKConfig() == null) {
            onResult(11);
            return;
        }

        TopUserBean authBeans = SDKGsonUtil.GsonToBean(TopManager.getInstance().getLoginInfoBean(), TopUserBean.class);
        if (authBeans == null || authBeans.getData().getAuth().size() == 0) {
            onResult(11);
            return;
        }
        // Stamps the payment with the current openid before it is serialized for the pay screen or
        // kept for getPayModule.
        pay.setOpenid(getToken().getOpenid());

        this.payModule = pay;

        //判断是否认证
        if (getToken().getIsauth().equals("0")) {
            //判断认证状态
            if (authBeans.getData().getAuth().get(1).getStatus() == 0) {
                //直接回调支付
                SDKTools.openActivity(context, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));
            } else if (authBeans.getData().getAuth().get(1).getStatus() == 1) {
                //进入实名积极
                if (getInstance().checkPayCount(true)) {
                    SDKTools.openActivity(context, "ACTION_IDEN", "3");
                } else {
                    //直接回调支付
                    SDKTools.openActivity(context, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));
                }
            } else if (authBeans.getData().getAuth().get(1).getStatus() == 2) {
                SDKTools.openActivity(context, "ACTION_IDEN", "2");
            } else {
                //直接回调支付
                SDKTools.openActivity(context, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));
            }
        } else {
            //直接回调支付
            SDKTools.openActivity(context, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));

        }
    }

    public PayModule getPayModule() {
        return this.payModule;
    }

    /**
     * These four lifecycle hooks only hide, show or destroy the float window; pause and stop both
     * hide it.
     */
    public void onPause() {
        FloatWindowHelper.getInstance().hideFloatWindow();
    }

    public void onResume() {
        FloatWindowHelper.getInstance().showFloatWindow();
    }

    public void onStop() {
        FloatWindowHelper.getInstance().hideFloatWindow();
    }

    public void onDestroy() {
        FloatWindowHelper.getInstance().destroyFloatWindow();
    }

    /**
     * Returns a constant true.
     */
    public boolean isNoSpecial() {
        return true;
    }

}
