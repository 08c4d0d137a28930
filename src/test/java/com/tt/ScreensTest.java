/*
 * Robolectric tests of the SDK's own screens (login, auto-login dialog, notice, update, identity
 * check and pay), which TopManager opens while the game runs against SdkServer. Each screen is
 * reached with open, which launches whatever activity the last started intent resolves to. Each
 * screen is then driven through its top_input1, top_input2, top_ok and top_cancel views.
 */
package com.tt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.PlatformBindTop;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdkserver.SdkServer;

public class ScreensTest extends AppTestBase {

    static Activity loginPage(MainActivity activity) throws Exception {
        // An empty saved token makes login open the account screen rather than the auto-login
        // dialog.
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        TopManager.getInstance().login();
        return open(activity);
    }

    /**
     * Fills both input fields, then presses OK.
     */
    static void enter(Activity screen, String first, String second) {
        ((TextView) view(screen, "top_input1")).setText(first);
        ((TextView) view(screen, "top_input2")).setText(second);
        view(screen, "top_ok").performClick();
    }

    @Test
    public void loginPageLogsInWithAccountAndPassword() throws Exception {
        MainActivity activity = startGame();
        TopManager.getInstance().setLoginInfo(activity, Collections.singletonMap("username", "u1"));
        Activity page = loginPage(activity);
        // The username passed to setLoginInfo is prefilled in the first field.
        assertEquals("u1", text(page, "top_input1"));
        // An empty password is refused with a prompt; the right password closes the page and
        // reloads the game as that account; a wrong password shows an error.
        enter(page, "u1", "");
        waitFor(() -> text(page, "top_message").equals("请输入账号和密码"));
        enter(page, "u1", "p1");
        waitFor(() -> page.isFinishing() && Uri.parse(lastUrl(activity)).getQueryParameter("openid").equals(SdkServer.accounts.get("u1").openid));
        Activity again = loginPage(activity);
        enter(again, "u1", "p2");
        waitFor(() -> text(again, "top_message").equals("密码错误"));
    }

    @Test
    public void autoLoginDialogUsesTheSavedToken() throws Exception {
        MainActivity activity = startGame();
        String token = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        // With a saved token, login shows a dialog whose message contains the expected account
        // prefix; accepting it logs in again and replaces the token.
        TopManager.getInstance().login();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("4399_"));
        click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !token.equals(SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "")));
        TopManager.getInstance().login();
        // Declining opens the code-login screen, and so does accepting with a token the server
        // rejects.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("ACTION_LOGIN_CODE", nextAction(activity));
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "stale");
        TopManager.getInstance().login();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("ACTION_LOGIN_CODE", nextAction(activity));
    }

    @Test
    public void initOpensNoticeAndUpdateScreens() throws Exception {
        // A notice set on the server opens a notice screen at start, and OK closes it.
        System.setProperty("sdk.notice", "停服公告");
        MainActivity activity = startGame();
        Activity notice = open(activity);
        assertEquals("停服公告", text(notice, "top_message"));
        view(notice, "top_ok").performClick();
        assertTrue(notice.isFinishing());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Statuses 1 and 2 both open an update screen whose OK starts the download address; only
        // status 1 shows cancel, which continues to ACTION_INIT_BOARD.
        for (String status : new String[]{"1", "2"}) {
            System.setProperty("sdk.version.status", status);
            TopManager.getInstance().initTopSDK(activity);
            Activity update = open(activity);
            view(update, "top_ok").performClick();
            assertEquals("http://127.0.0.1:8765/game.apk", shadowOf(update).getNextStartedActivity().getDataString());
            assertEquals(status.equals("1"), view(update, "top_cancel").getVisibility() == View.VISIBLE);
            if (status.equals("1")) {
                view(update, "top_cancel").performClick();
                assertEquals("ACTION_INIT_BOARD", nextAction(activity));
            }
        }
    }

    @Test
    public void payOpensIdentityThenPayScreens() throws Exception {
        // Auth status 1 makes pay go through an identity screen first.
        System.setProperty("sdk.auth.status", "1");
        MainActivity activity = startGame();
        List<String> calls = new ArrayList<>();
        TopManager manager = TopManager.getInstance();
        manager.setSDKListener(new PlatformBindTop(recorder(TopSDKCallback.class, calls)));
        PayModule pay = SDKGsonUtil.GsonToBean("{productName:'钻石',price:600}", PayModule.class);
        manager.pay(activity, pay);
        Activity identity = open(activity);
        assertEquals(2, manager.getPayOpenAuthCount("true"));
        // Skipping identification leads on to the pay screen, whose message shows product and
        // price; confirming while unpaid gives 11.
        view(identity, "top_cancel").performClick();
        Activity payPage = open(identity);
        assertEquals("商品：钻石\n价格：600", text(payPage, "top_message"));
        view(payPage, "top_ok").performClick();
        waitFor(() -> calls.contains("onPayResult[11, ]"));
        manager.pay(activity, pay);
        Activity second = open(activity);
        // A malformed id number is rejected and a valid one closes the screen; with the server set
        // to paid, the next pay screen then yields 10.
        enter(second, "张三", "123");
        waitFor(() -> text(second, "top_message").equals("姓名或身份证号码不正确"));
        enter(second, "张三", "110101199001011234");
        waitFor(second::isFinishing);
        SdkServer.setPaid(true);
        view(open(second), "top_ok").performClick();
        waitFor(() -> calls.contains("onPayResult[10, ]"));
    }

    @Test
    public void authStatus2MustIdentify() throws Exception {
        System.setProperty("sdk.auth.status", "2");
        MainActivity activity = startGame();
        TopManager.getInstance().pay(activity, new PayModule());
        // With auth status 2 the identity screen hides cancel, so identification cannot be
        // skipped.
        assertEquals(View.GONE, view(open(activity), "top_cancel").getVisibility());
    }
}
