/*
 * Hosts the game as a web page in a WebView and connects it to YZXGameSDK. onCreate sets up a
 * fullscreen window and shows a backdrop with the WebView hidden. It exposes this activity to page
 * JavaScript as AndroidCall and a VersionCompare as Version, then starts SDK init. A successful
 * init shows the login button and starts login; a successful login hides the backdrop and loads
 * the game URL built from the token. Page calls to pay, submitExtraData and logout go to the SDK,
 * whose results return as javascript: URLs calling payResult, onSubmitExtraDataResult and onLogout
 * in the page.
 */
package com.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tt.ui.VersionWebClient;
import com.tt.version.Global;
import com.tt.version.ResManager;
import com.tt.version.VersionCompare;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * back is the backdrop shown until login succeeds; fram is the content container tagged for
     * notch handling.
     */
    private FrameLayout fram, back;
    /**
     * Login button, hidden until SDK init succeeds; tapping it starts login again.
     */
    private ImageView login_back_tt;
    public boolean isIntercept = false;
    public final String TAG = "MyTest";
    private WebView webView;
    private VersionCompare versionCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Android P 版本刘海屏全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER keeps the window out of the cutout area; any
                // failure is printed and setup continues.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //不使用刘海区
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Static state read by other classes; it is overwritten each time this activity is
        // created.
        Global.main = this;
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare();

        // Layout and view IDs are looked up by name at runtime, so these strings must match the
        // resource names exactly.
        setContentView(SDKRes.getResId(this, "actiivty_tt", "layout"));
        webView = findViewById(SDKRes.getResId(this, "web", "id"));
        fram = findViewById(SDKRes.getResId(this, "fram", "id"));
        fram.setTag("notch_container"); // 适配刘海屏全面屏
        back = findViewById(SDKRes.getResId(this, "back", "id"));
        login_back_tt = findViewById(SDKRes.getResId(this, "login_back_tt", "id"));
        // Start state: backdrop visible, game page and login button hidden; later SDK callbacks
        // change these.
        webView.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        login_back_tt.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new VersionWebClient());
        WebView.setWebContentsDebuggingEnabled(true);
        // Page script reaches this activity as window.AndroidCall; only the methods marked
        // @JavascriptInterface can be called from it.
        webView.addJavascriptInterface(this, "AndroidCall"); // 暴露原生接口
        webView.addJavascriptInterface(versionCompare, "Version"); // 暴露原生版本检测方法
        webView.getSettings().setDomStorageEnabled(true);
        try {
            // The setting is reached through reflection; if the lookup or call throws, the error
            // is printed and setup continues without it.
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 隐藏导航栏
        final View decorView = getWindow().getDecorView();
        // 保持屏幕常亮
        decorView.setKeepScreenOn(true);
        // The hide-bars flags are reapplied on every layout pass, as well as in onResume, because
        // the system bars can be brought back by the user.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setSystemUiVisibility();
            }
        });
        login_back_tt.setOnClickListener(v -> sdkLogin());

        // Init starts at once on create; the page can also call initSdk, which does nothing after
        // a successful init.
        initSdk();
    }


    //将系统生成的navigationBar和statusBar隐藏
    private void setSystemUiVisibility() {

        final View decorView = getWindow().getDecorView();
        // Between Honeycomb and KitKat (both exclusive), IMMERSIVE_STICKY is left out because it
        // only exists from KitKat; every other version, older ones included, takes the second
        // branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void log(String content) {
        Log.e(TAG, content);
    }

    /**
     * Each overridden lifecycle callback calls super first and then forwards to YZXGameSDK.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
        setSystemUiVisibility();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        YZXGameSDK.getInstance().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @JavascriptInterface
    public void initSdk() {
        // The flag is set only when init succeeds, so calls made before then start init again.
        if (sdkHasInit) {
            return;
        }
        log("call init");
        sdkInit();
    }

    private boolean sdkHasInit;

    private void sdkInit() {
        YZXGameSDK.getInstance().init(this, new YZXInitCallback() {

            @Override
            public void onAuthentication(int code, boolean ad) {

            }

            @Override
            public void onInitResult(int resultCode, String msg) {
                // 初始化完成，获得结果
                if (resultCode == 1) {
                    log("init suc");
                    sdkHasInit = true;
                    login_back_tt.setVisibility(View.VISIBLE);
                    sdkLogin();
                }
            }

            @Override
            public void onLoginResult(int resultCode, NTToken userInfo) {
                // Result 4 shows the game page; 5 is only logged; other codes are ignored and
                // leave the backdrop showing.
                switch (resultCode) {
                    case 4:
                        // 登入成功后加载游戏页面
                        back.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        // The page gets openid, timeStamp, sign, channelid and antiAddictionStatus
                        // from the token as query parameters, appended as they come.
                        webView.loadUrl("https://game.example/app/index.php?openid=" + userInfo.getOpenid() + "&timeStamp=" + userInfo.getTimeStamp() + "&sign=" + userInfo.getSign() + "&channelid=" + userInfo.getChannelid() + "&antiAddictionStatus=" + userInfo.getAntiAddictionStatus());
                        break;
                    case 5:
                        log("login fail");
                        break;
                }
            }

            @Override
            public void onPayResult(int resultCode, String cpOrderID) {
                // 支付完成，获得结果
                webView.loadUrl("javascript:payResult(" + toJsArgument(cpOrderID) + ")");
            }

            @Override
            public void onProductQueryResult(List<NTProductQueryResult> result) {

            }

            @Override
            public void onSubmitExtraDataResult(int code) {
                webView.loadUrl("javascript:onSubmitExtraDataResult(" + code + ")");
            }

            @Override
            public void onSwitchAccount(NTToken token) {
                log("onSwitchAccount");
            }

            @Override
            public void onExit() {

            }

            @Override
            public void onLogout() {
                log("logout");
                // The page is told first, then reloaded, and login restarts, so the game page is
                // shown again only after a new successful login.
                webView.loadUrl("javascript:onLogout()");
                webView.reload();
                sdkLogin();
            }

            @Override
            public void onAdRewardVerify() {

            }
        });

    }

    /**
     * Turns a string into a JavaScript literal. null gives null, and a plain decimal number such
     * as "42" or "-3.5" stays unquoted so the page gets a number. Anything else, such as "A-17",
     * becomes a JSON-quoted string "\"A-17\"" with special characters escaped.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return JSONObject.quote(value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and goes to the SDK's exit flow instead of closing the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sdkLogin() {
        // Login is posted 100 ms later to the Looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YZXGameSDK.getInstance().login(MainActivity.this);
            }
        }, 100);

    }

    //*************************************************************************************** api接口(具体接口访问看个人需求)

    // 提交数据（收集数据用的，不需要可视化）
    @JavascriptInterface
    public void submitExtraData(String data) {
        try {
            YZXAnalyticsParams params = new YZXAnalyticsParams();
            // Every listed key must be present: a missing one throws JSONException, which is
            // printed, and nothing is submitted.
            JSONObject jsonObject = new JSONObject(data);
            params.setType(jsonObject.getString("type"));
            params.setOpenid(jsonObject.getString("openid"));
            params.setServerid(jsonObject.getString("serverid"));
            params.setServername(jsonObject.getString("servername"));
            params.setRoleid(jsonObject.getString("roleID"));
            params.setRolename(jsonObject.getString("roleName"));
            params.setRolelevel(jsonObject.getString("roleLevel"));
            YZXGameSDK.getInstance().submitExtraData(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // pay 支付接口
    @JavascriptInterface
    public void pay(String data) {
        // Reads the order fields from the page's JSON, with price, buyNum and roleLevel as ints,
        // then hands them to the SDK's pay flow; the result returns through onPayResult.
        log("pay para : " + data);
        YZXPayParams params = new YZXPayParams();
        try {
            JSONObject jsonObject = new JSONObject(data);
            params.setProductName(jsonObject.getString("productName")); //名称
            params.setOpenid(jsonObject.getString("openid"));
            params.setPrice(jsonObject.getInt("price")); //价格
            params.setServerName(jsonObject.getString("servername"));
            params.setBuyNum(jsonObject.getInt("buyNum"));
            params.setServerId(jsonObject.getString("serverId"));
            params.setServerName(jsonObject.getString("serverName"));
            params.setRoleId(jsonObject.getString("roleId"));
            params.setRoleName(jsonObject.getString("roleName"));
            params.setRoleLevel(jsonObject.getInt("roleLevel"));
            params.setExtension1(jsonObject.getString("extension1"));
            params.setSign(jsonObject.getString("signature"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YZXGameSDK.getInstance().pay(this, params);
    }

    // 退出账号状态
    @JavascriptInterface
    public void logout() {
        // The result comes back through onLogout in the init callback, which reloads the page and
        // starts login again.
        YZXGameSDK.getInstance().logOut();
    }

    @JavascriptInterface
    public void test() {
        log("Main Test");
    }
}
