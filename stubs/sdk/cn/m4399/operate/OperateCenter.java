// Stand-in for the 4399 sign-in and billing SDK (not served): login answers at once (uid kept for the
// install, new state each time); recharge answers unpaid unless a test calls setRechargePaid.
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OperateCenter {
    public interface OnInitGloabListener {
        void onInitFinished(boolean isInited, User user);

        void onUserAccountLogout(boolean isLogout);

        void onSwitchUserAccountFinished(boolean isSwitched, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean isFinished, int resultCode, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean isQuit);
    }

    private static final OperateCenter instance = new OperateCenter();
    private static boolean rechargePaid;

    private OperateCenterConfig config;
    private OnInitGloabListener initListener;
    private OnLoginFinishedListener switchAccountListener;
    private User user;
    private String server;

    public static OperateCenter getInstance() {
        return instance;
    }

    /** For tests only: makes recharge answer paid (9000). */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        initListener = listener;
        listener.onInitFinished(true, user);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("m4399_stand_in", Context.MODE_PRIVATE);
        if (!sp.contains("uid")) {
            sp.edit().putString("uid", UUID.randomUUID().toString().replace("-", "").substring(0, 12)).commit();
        }
        user = new User(sp.getString("uid", ""), UUID.randomUUID().toString());
        listener.onLoginFinished(true, 0, user);
    }

    public void logout() {
        user = null;
    }

    /**
     * Only stores the listener, which is never called, so no switch completes, unlike the real
     * SDK, which reports the new account through it.
     */
    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        switchAccountListener = listener;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    /**
     * Ignores amount, order ID and product name and shows no payment screen; the result follows
     * only rechargePaid, whereas the real SDK charges the given amount.
     */
    public void recharge(Activity activity, int amount, String orderID, String productName, OnRechargeFinishedListener listener) {
        if (rechargePaid) {
            listener.onRechargeFinished(true, 9000, "支付成功");
        } else {
            listener.onRechargeFinished(true, 6001, "未支付");
        }
    }

    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onQuitGame(true))
                .setNegativeButton("取消", (dialog, which) -> listener.onQuitGame(false))
                .show();
    }
}
