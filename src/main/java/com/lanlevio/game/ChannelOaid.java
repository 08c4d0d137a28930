/*
 * Fetches the device's advertising identifiers through the MSA SDK and hands the OAID to the
 * platform's OAID callback. init() starts the SDK with this object as listener, and the result
 * arrives later in OnSupport. getOaid() only stores the callback and answers at once if the OAID
 * is already known. If getOaid runs before the result, OnSupport delivers it later; if it runs
 * after, it answers immediately. If OnSupport also fires after a getOaid call, the same callback
 * is called again.
 */
package com.lanlevio.game;

import android.app.Application;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;

public class ChannelOaid implements YZXOaidPlugin, IIdentifierListener {

    /**
     * Stays null until OnSupport receives a non-null supplier.
     */
    private String oaid;
    private YZXOaidCallback yzxPluginOaidCallback;

    @Override
    public void init(Application application) {
        try {
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if InitEntry threw, since that exception is only printed; passing this
        // registers OnSupport as the result listener.
        MdidSdkHelper.InitSdk(application, true, this);
    }

    @Override
    public void getOaid(YZXOaidCallback yzxOaidCallback) {
        // The callback is kept so that an OnSupport arriving later can still reach it.
        yzxPluginOaidCallback = yzxOaidCallback;
        if (oaid != null) {
            yzxOaidCallback.onSuccess(oaid);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        //获取oaid/vaid/aaid
        if (supplier == null) {
            // With no supplier, oaid stays null and no callback is ever called.
            return;
        }
        oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(supplier.isSupported() ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        Log.d("OAID CALLBACK: ", builder.toString());
        if (yzxPluginOaidCallback != null) {
            yzxPluginOaidCallback.onSuccess(oaid);
        }
    }

    @Override
    public boolean isSupportMethod(String str) {
        // Answers true for any method name, including null.
        return true;
    }

}
