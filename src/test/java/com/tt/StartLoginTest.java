package com.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.view.View;

import com.core.sdk.platfrom.TopManager;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

public class StartLoginTest extends AppTestBase {

    @Test
    public void initAndLoginLoadTheGameWithTheServersUser() throws Exception {
        MainActivity activity = startGame();
        assertEquals(View.VISIBLE, view(activity, "login_back_tt").getVisibility());
        assertEquals(View.GONE, view(activity, "back").getVisibility());
        assertEquals(1, SdkServer.accounts.size());
        SdkServer.Account account = SdkServer.accounts.values().iterator().next();
        assertEquals("00000000-0000-0000-0000-000000000000", account.oaid);
        Uri url = Uri.parse(lastUrl(activity));
        assertEquals(account.openid, url.getQueryParameter("openid"));
        assertEquals(SdkServer.sign(account.openid + url.getQueryParameter("timeStamp")), url.getQueryParameter("sign"));
        assertEquals("_4399", url.getQueryParameter("channelid"));
        assertEquals("0", url.getQueryParameter("antiAddictionStatus"));

        activity.getSharedPreferences("m4399_stand_in", 0).edit().clear().commit();
        MainActivity second = startGame();
        assertEquals(2, SdkServer.accounts.size());
        assertNotEquals(account.openid, Uri.parse(lastUrl(second)).getQueryParameter("openid"));
    }

    @Test
    public void serverDownGivesInitCode2() throws Exception {
        server.stop(0);
        List<String> calls = new ArrayList<>();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YZXGameSDK.getInstance().init(activity, recorder(YZXInitCallback.class, calls));
        waitFor(() -> calls.contains("onInitResult[2, ]"));
        assertEquals(View.GONE, view(activity, "login_back_tt").getVisibility());
        assertFalse(TopManager.getInstance().isInit());
    }

    @Test
    public void serverStoppedAfterInitEndsLoginWithoutGamePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> view(activity, "login_back_tt").getVisibility() == View.VISIBLE);
        server.stop(0);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(lastUrl(activity));
        assertEquals(View.VISIBLE, view(activity, "back").getVisibility());
    }
}
