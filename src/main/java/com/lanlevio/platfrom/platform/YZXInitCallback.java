/*
 * Every outcome the SDK reports to the game arrives through this interface. YZXGameSDK's forwarder
 * drives the init, login, switch, logout, pay, submit and exit methods, and onPayResult carries
 * the order id whenever one is known.
 */
package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

public interface YZXInitCallback {
    void onAuthentication(int code, boolean ad);

    void onInitResult(int resultCode, String msg);

    void onLoginResult(int resultCode, NTToken userInfo);

    void onPayResult(int resultCode, String cpOrderID);

    void onProductQueryResult(List<NTProductQueryResult> result);

    void onSubmitExtraDataResult(int code);

    void onSwitchAccount(NTToken token);

    void onExit();

    void onLogout();

    void onAdRewardVerify();
}
