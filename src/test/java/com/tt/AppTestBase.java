/*
 * Shared Robolectric harness for the app tests. Each test gets a fresh SdkServer on port 8765.
 * Afterwards the server is stopped and every system property starting with sdk. is removed,
 * because tests set such properties to change what the server answers. Helpers handle asynchronous
 * SDK work by polling: waitFor advances the main looper and sleeps until a condition holds. The
 * other helpers build on waitFor to find started activities, loaded URLs, and views by resource
 * name.
 */
package com.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlevio.platfrom.utils.SDKRes;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("sdk."));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round lets 10 ms of main-looper time pass and sleeps 5 ms for background threads;
        // the wait fails after about 10 s of wall time.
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
        // The activity counts as ready once the web view has loaded an https URL, rather than
        // nothing or a javascript: call.
        waitFor(() -> lastUrl(activity) != null && lastUrl(activity).startsWith("https://"));
        return activity;
    }

    /** Launches the screen that the next started intent resolves to through the manifest. */
    public static Activity open(Activity from) throws Exception {
        // The intent is taken off the shadow's queue, so the next call sees the one started after
        // it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    public static void click(int button) {
        // Acts on the most recently shown alert dialog; button takes AlertDialog constants such as
        // -1 for positive and -2 for negative.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    public static String nextAction(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    /** A callback of any interface that records each call as name[args]. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        // The handler returns null, so the recorder suits methods returning void or objects; a
        // primitive return type would fail on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    public static long requests(String path) {
        // Matches recorded requests of the form path{...}; for example, "login" counts login{...}
        // entries but not loginX{...}.
        return SdkServer.requests.stream().filter(request -> request.startsWith(path + "{")).count();
    }

    public static String lastUrl(Activity activity) {
        return shadowOf((WebView) view(activity, "web")).getLastLoadedUrl();
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static <T extends View> T view(Activity activity, String id) {
        // Resolves the id by name through SDKRes, so tests address views by their layout id
        // strings.
        return activity.findViewById(SDKRes.getResId(activity, id, "id"));
    }
}
