package com.tt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.core.sdk.platfrom.TopManager;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;
import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.utils.SDKRes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the SDK server stand-in and the app as the launcher would; singletons start afresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        for (Class<?> type : new Class<?>[]{TopManager.class, FloatWindowHelper.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field isInit = SDKUtils.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        TopManager.canHeartBeat = true;
        server = SdkServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper (and its clock) until the condition holds, at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    public static MainActivity startGame() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> lastUrl(activity) != null && lastUrl(activity).startsWith("https://game.example/"));
        return activity;
    }

    public static String lastUrl(MainActivity activity) {
        return shadowOf((WebView) view(activity, "web")).getLastLoadedUrl();
    }

    /** A callback of any interface that records each call as name[args]. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }

    public static View view(MainActivity activity, String id) {
        return activity.findViewById(SDKRes.getResId(activity, id, "id"));
    }
}
