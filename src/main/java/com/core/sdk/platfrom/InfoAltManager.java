/*
 * Builds and shows AlertDialogs on the given activity that run a caller's Runnable when a button
 * is pressed.
 */
package com.core.sdk.platfrom;

import android.app.Activity;
import android.app.AlertDialog;

public class InfoAltManager {

    /**
     * The positive button runs ok and the negative runs cancel; the dialog stays cancelable, so
     * dismissing it with back runs neither.
     */
    public static void showAltDialog(Activity activity, String title, String msg, final Runnable ok, final Runnable cancel) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> ok.run())
                .setNegativeButton("取消", (dialog, which) -> cancel.run())
                .show();
    }

    /**
     * One-button variant whose label comes from the caller.
     */
    public static void showDialog(Activity activity, String title, String msg, String button, final Runnable ok) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(button, (dialog, which) -> ok.run())
                .show();
    }
}
