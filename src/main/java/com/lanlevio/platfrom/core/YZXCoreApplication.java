/*
 * Application start-up: stores the application context, then asks an optional plugin for the OAID
 * and passes it to YZXSDK.
 */
package com.lanlevio.platfrom.core;

import android.app.Application;

import com.core.sdk.manager.SDKManager;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;

public class YZXCoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getMetaData on the next line, which reads through SDKManager's context.
        SDKManager.setApplicationContext(this);
        try {
            YZXOaidPlugin oaidPlugin = (YZXOaidPlugin) Class.forName(YZXSDK.getInstance().getMetaData("YZX_OAID_PLUGIN"))
                    .getDeclaredConstructor().newInstance();
            oaidPlugin.init(this);
            if (oaidPlugin.isSupportMethod("getOaid")) {
                oaidPlugin.getOaid(oaid -> YZXSDK.getInstance().setOaid(oaid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
