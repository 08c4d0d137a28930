/*
 * Account login screen: it prefills username and password saved under KEY_NAME_PW, posts them to
 * "login", and on success stores the entered pair and the parsed user token through TopManager
 * before closing; a refusal shows the server's msg.
 */
package com.core.sdk.ui;

import android.os.Bundle;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class TopLoginActivity extends TopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("账号登录", "账号", "密码", "登录", null);
        // A missing entry parses to an empty map, and missing keys leave the inputs blank.
        Map<String, String> saved = SDKSharedPreferenceUtils.getHashMapData(this, SDKEntity.KEY_NAME_PW);
        input1.setText(saved.get("username"));
        input2.setText(saved.get("password"));
        ok.setOnClickListener(v -> {
            final Map<String, String> loginInfo = new HashMap<>();
            loginInfo.put("username", input1.getText().toString());
            loginInfo.put("password", input2.getText().toString());
            // Copied into a Map<String, Object> because post takes that type, while setLoginInfo
            // receives the String map.
            request("login", new HashMap<>(loginInfo), s -> {
                TopManager.getInstance().setLoginInfo(this, loginInfo);
                TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(s, TopUserBean.class));
                finish();
            });
        });
    }
}
