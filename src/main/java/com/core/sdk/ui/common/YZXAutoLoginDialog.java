/*
 * Welcome-back dialog that either logs in again with the saved token or opens the account login
 * screen.
 */
package com.core.sdk.ui.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class YZXAutoLoginDialog {

    public void initData(final Activity activity) {
        // The stored login info is a JSON string in TopUserBean form; only data.username is shown.
        TopUserBean user = SDKGsonUtil.GsonToBean(TopManager.getInstance().getLoginInfoBean(), TopUserBean.class);
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(activity).setTitle("欢迎回来").setCancelable(false)
                .setMessage("账号：" + user.getData().getUsername())
                .setPositiveButton("登录", (dialog, which) -> login(activity))
                .setNegativeButton("切换账号", (dialog, which) -> SDKTools.openActivity(activity, "ACTION_LOGIN_CODE"))
                .show();
    }

    /**
     * Posts the token saved under KEY_TOKEN, or an empty string if none, and hands a parsed user
     * to TopManager.saveUserToken. Because onFail is not overridden, both a non-200 reply and a
     * network failure reach onError and open the login screen.
     */
    private void login(final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, ""));
        TopSDKModule.create().post(activity, "login", new IResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(s, TopUserBean.class));
            }

            @Override
            public void onError(String s) {
                SDKTools.openActivity(activity, "ACTION_LOGIN_CODE");
            }
        }, params);
    }
}
