/*
 * End-to-end Robolectric tests of the game activity against the local SdkServer, plus direct tests
 * of the core SDK classes it uses. Most tests start the game with startGame, act through
 * MainActivity, YZXGameSDK or TopManager, and wait for the resulting javascript: calls or server
 * requests. Results that reach a callback are captured by recorder into the calls list, which
 * starts empty for each test instance. Server behaviour is steered with sdk.* system properties,
 * which the base class clears, and with static flags, which a test resets itself.
 */
package com.tt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.platfrom.PlatformBindTop;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopManagerHelp;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.utils.SDKGsonUtil;
import com.lanlevio.platfrom.core.ActivityProxyImpl;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.sun.net.httpserver.HttpServer;
import com.tt.version.ResManager;
import com.tt.version.VersionCompare;

import cn.m4399.operate.OperateCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.IntConsumer;

import sdkserver.SdkServer;

public class GameTest extends AppTestBase {
    /**
     * %s is the role id; roleLevel is empty, and the submit test expects it to be left out of the
     * request.
     */
    static final String ROLE = "{type:'1',openid:'o',serverid:'s1',servername:'一区',roleID:'%s',roleName:'角色',roleLevel:''}";
    /**
     * A full pay request: price 600, quantity 1, on server s1 for role r1.
     */
    static final String PAY = "{productName:'钻石',openid:'o',price:600,servername:'一区',buyNum:1,serverId:'s1',"
            + "serverName:'一区',roleId:'r1',roleName:'角色',roleLevel:3,extension1:'e',signature:'s'}";
    final List<String> calls = new ArrayList<>();

    /**
     * Advances the main looper's clock by the given number of seconds; idle(0) only runs what is
     * already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initAndLoginLoadTheGameWithTheServersUser() throws Exception {
        MainActivity activity = startGame();
        assertEquals(View.VISIBLE, view(activity, "login_back_tt").getVisibility());
        // The third request the server saw must carry this oaid parameter.
        assertTrue(SdkServer.requests.get(2).contains("oaid=00000000-0000-0000-0000-000000000000"));
        SdkServer.Account account = SdkServer.accounts.values().iterator().next();
        Uri url = Uri.parse(lastUrl(activity));
        assertEquals(account.openid, url.getQueryParameter("openid"));
        // The sign is recomputed with the server's own sign over openid followed by timeStamp.
        assertEquals(SdkServer.sign(account.openid + url.getQueryParameter("timeStamp")), url.getQueryParameter("sign"));
        assertEquals("_4399", url.getQueryParameter("channelid"));
        assertEquals("0", url.getQueryParameter("antiAddictionStatus"));
        // With the saved login cleared, a fresh start creates another account, so the openid
        // differs.
        activity.getSharedPreferences("m4399_stand_in", 0).edit().clear().commit();
        assertNotEquals(account.openid, Uri.parse(lastUrl(startGame())).getQueryParameter("openid"));
    }

    @Test
    public void serverDownGivesInitCode2() throws Exception {
        // The server is stopped before the activity starts, so initialisation cannot reach it and
        // reports code 2 with an empty message.
        server.stop(0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        YZXGameSDK.getInstance().init(activity, recorder(YZXInitCallback.class, calls));
        waitFor(() -> calls.contains("onInitResult[2, ]"));
        assertEquals(View.GONE, view(activity, "login_back_tt").getVisibility());
    }

    @Test
    public void serverStoppedAfterInitEndsLoginWithoutGamePage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The login button appearing marks init as done; stopping the server only at that point
        // makes the login call fail.
        waitFor(() -> view(activity, "login_back_tt").getVisibility() == View.VISIBLE);
        server.stop(0);
        waitFor(() -> ShadowLog.getLogsForTag(activity.TAG).stream().anyMatch(log -> log.msg.equals("login fail")));
        assertNull(lastUrl(activity));
    }

    @Test
    public void submitExtraDataKeepsTheRole() throws Exception {
        MainActivity activity = startGame();
        // Role r1 is accepted with result 39; the empty roleLevel is not sent, and the server id
        // is kept in OperateCenter.
        activity.submitExtraData(String.format(ROLE, "r1"));
        waitFor(() -> "javascript:onSubmitExtraDataResult(39)".equals(lastUrl(activity)));
        String role = SdkServer.requests.get(SdkServer.requests.size() - 1);
        assertTrue(role.contains("roleid=r1") && !role.contains("rolelevel"));
        assertEquals("s1", OperateCenter.getInstance().getServer());
        // An empty role id is answered with 38 instead.
        activity.submitExtraData(String.format(ROLE, ""));
        waitFor(() -> "javascript:onSubmitExtraDataResult(38)".equals(lastUrl(activity)));
    }

    @Test
    public void payGivesTheOrderIdAndCode() throws Exception {
        MainActivity activity = startGame();
        // The first pay reports its order id to the page as a JavaScript call.
        activity.pay(PAY);
        waitFor(() -> lastUrl(activity).matches("javascript:payResult\\(\"YZX\\d+\"\\)"));
        // Re-initialising swaps in a recording callback, and its init result is the first recorded
        // call.
        YZXGameSDK.getInstance().init(activity, recorder(YZXInitCallback.class, calls));
        waitFor(() -> calls.size() == 1);
        // Marks the recharge as paid so the next pay reports code 10, then resets it so later
        // tests see an unpaid state.
        OperateCenter.setRechargePaid(true);
        activity.pay(PAY);
        waitFor(() -> calls.size() == 2);
        OperateCenter.setRechargePaid(false);
        assertTrue(calls.get(1).matches("onPayResult\\[10, YZX\\d+]"));
    }

    @Test
    public void logoutReloadsAndLogsInAgain() throws Exception {
        MainActivity activity = startGame();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Logout clears the token and leaves one child in the content view; the page is then told,
        // and the game reloads after a second login request.
        activity.logout();
        assertNull(TopManager.getInstance().getToken());
        assertEquals(1, content.getChildCount());
        waitFor(() -> "javascript:onLogout()".equals(lastUrl(activity)));
        waitFor(() -> lastUrl(activity).startsWith("https://"));
        assertEquals(2, requests("login"));
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        MainActivity activity = startGame();
        // Back shows an exit dialog; the negative button (-2) dismisses it without starting
        // anything.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        click(-2);
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // System.exit checks the exitVM permission, so this manager turns the exit into a
        // SecurityException that the test catches; finally removes the manager so it does not
        // outlive this test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException();
                }
            }
        });
        try {
            click(-1);
            idle(0);
        } catch (SecurityException exited) {
        } finally {
            System.setSecurityManager(null);
        }
        // The positive choice also starts the home-screen intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory("android.intent.category.HOME"));
    }

    @Test
    public void heartBeatEveryMinuteUntilStopAndLimitDialogs() throws Exception {
        MainActivity activity = startGame();
        // One heartbeat is sent at start and another after 60 s of looper time.
        waitFor(() -> requests("heartbeat") == 1);
        idle(60);
        waitFor(() -> requests("heartbeat") == 2);
        // With sdk.heartbeat.stop set, the run ends with canHeartBeat off and three requests in
        // total, and 120 more seconds add no fourth.
        System.setProperty("sdk.heartbeat.stop", "1");
        idle(60);
        waitFor(() -> !TopManager.canHeartBeat);
        idle(120);
        assertEquals(3, requests("heartbeat"));
        System.clearProperty("sdk.heartbeat.stop");
        // The limit flags plus a tip make a direct heartBeat call show two dialogs, the last of
        // which carries the tip text.
        System.setProperty("sdk.heartbeat.limitPreStatus", "1");
        System.setProperty("sdk.heartbeat.limitStatus", "1");
        System.setProperty("sdk.heartbeat.tip", "已达时长");
        TopManager.getInstance().heartBeat(activity, new HashMap<>());
        waitFor(() -> ShadowAlertDialog.getShownDialogs().size() == 2);
        assertEquals("已达时长", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void lifecycleReachesProxiesAndFloatWindow() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> lastUrl(controller.get()) != null);
        // Only onStop is overridden, so the other lifecycle calls record nothing; the final list
        // proves onStop arrived exactly once.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImpl() {
            @Override
            public void onStop() {
                calls.add("onStop");
            }
        });
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Child 1 of the content view is the floating window: hidden on pause, shown on resume,
        // removed on destroy.
        View floatView = content.getChildAt(1);
        controller.pause();
        assertEquals(View.GONE, floatView.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        controller.pause().stop().destroy();
        assertEquals(1, content.getChildCount());
        assertEquals("[onStop]", calls.toString());
    }

    @Test
    public void versionDropsStaleCacheAndServesFromIt() throws Exception {
        MainActivity activity = startGame();
        WebView web = view(activity, "web");
        VersionCompare version = (VersionCompare) shadowOf(web).getJavascriptInterface("Version");
        File stale = new File(ResManager.resPath, "old.js");
        Files.write(stale.toPath(), "old".getBytes());
        // There is no version.txt yet, so this call drops the cache, old.js included, and turns
        // interception on; repeating "2" then keeps the rewritten file.
        version.compareVersion("2");
        assertFalse(stale.exists());
        assertTrue(activity.isIntercept);
        Files.write(stale.toPath(), "old".getBytes());
        version.compareVersion("2");
        assertTrue(stale.exists());
        // A temporary server on a free port answers every path with the 4-byte body main.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("main".getBytes());
            exchange.close();
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/res/main.js";
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The first request downloads into resPath/res/main.js; the second, made after the server
        // has stopped, is served from that file.
        assertEquals("main", new String(client.shouldInterceptRequest(web, url).getData().readAllBytes()));
        files.stop(0);
        assertEquals("main", new String(client.shouldInterceptRequest(web, url).getData().readAllBytes()));
    }

    @Test
    public void platformBindTopMapsCodesAndSwitchMode() {
        PlatformBindTop bind = new PlatformBindTop(recorder(TopSDKCallback.class, calls));
        // From the expected list: 1, 2 and 41 become init results; 3 becomes a failed login 5 with
        // no token; two of 5, 8 and 9 become logouts and the third produces nothing; 10 to 35
        // become pay results; 37 to 39 become submit results; and 40 becomes exit.
        for (int code : new int[]{1, 2, 3, 5, 8, 9, 10, 11, 33, 34, 35, 37, 38, 39, 40, 41}) {
            bind.onResult(code, "m");
        }
        TopToken ok = new TopToken();
        ok.setSuc(true);
        // A successful token gives login 4 with the token, and an unsuccessful one gives login 5
        // with null.
        bind.onAuthResult(ok);
        bind.onAuthResult(new TopToken());
        // After a switch, the unsuccessful auth produces nothing and the next successful one is
        // reported as onSwitchAccount; the last two calls then yield a single login 4.
        bind.onSwitchAccount(ok);
        bind.onAuthResult(new TopToken());
        bind.onAuthResult(ok);
        bind.onLoginResult(4, ok);
        bind.onAuthResult(ok);
        // Lets anything posted to the main looper run before the comparison.
        idle(0);
        assertEquals("[onInitResult[1, m], onInitResult[2, m], onLoginResult[5, null], onLogout, onLogout, "
                + "onPayResult[10, m], onPayResult[11, m], onPayResult[33, m], onPayResult[34, m], onPayResult[35, m], "
                + "onSubmitExtraDataResult[37], onSubmitExtraDataResult[38], onSubmitExtraDataResult[39], onExit, "
                + "onInitResult[41, m], onLoginResult[4, " + ok + "], onLoginResult[5, null], onSwitchAccount[" + ok + "], "
                + "onLoginResult[4, " + ok + "]]", calls.toString());
    }

    @Test
    public void versionStatusesWithAndWithoutWritePermission() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] runs = {0};
        // Runs checkVersion on a minimal parsed init response with the given status; the
        // continuation counts into runs.
        IntConsumer check = status -> TopManagerHelp.checkVersion(activity,
                SDKGsonUtil.GsonToBean("{data:{version:{status:" + status + "}}}", TopInitModule.class), () -> runs[0]++);
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        shadowOf(activity.getApplication()).grantPermissions(permission);
        // With write permission, only one of statuses 0, 1 and 2 reaches the continuation.
        check.accept(0);
        check.accept(1);
        check.accept(2);
        assertEquals(1, runs[0]);
        shadowOf(activity.getApplication()).denyPermissions(permission);
        // Without the permission, statuses 1 and 2 both continue, which takes runs to 3.
        check.accept(1);
        check.accept(2);
        assertEquals(3, runs[0]);
        // Exactly two update intents were started over the whole test.
        assertEquals("ACTION_UPDATA", nextAction(activity));
        assertEquals("ACTION_UPDATA", nextAction(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payAnswers11WithoutLoginConfigOrAuthList() throws Exception {
        // A fresh TopManager rather than the singleton, so no login or init state from the game
        // carries over.
        TopManager manager = new TopManager();
        manager.setSDKListener(new PlatformBindTop(recorder(TopSDKCallback.class, calls)));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Pay with no token, with an empty token, and after init is refused each time with 11 and
        // an empty message; init itself reports 1.
        manager.pay(activity, null);
        manager.setTopToken(new TopToken());
        manager.pay(activity, null);
        manager.initTopSDK(activity);
        waitFor(manager::isInit);
        manager.pay(activity, null);
        idle(0);
        assertEquals("[onPayResult[11, ], onPayResult[11, ], onInitResult[1, ], onPayResult[11, ]]", calls.toString());
    }
}
