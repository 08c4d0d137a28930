/*
 * Keeps at most one float view at a time, reached through a lazily created shared instance.
 */
package com.core.sdk.widget.floatwindow.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The float window: a small placeholder view over the activity. */
public class FloatWindowHelper {
    private static FloatWindowHelper instance;
    private View floatView;

    public static FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    public void initFloatWindow(Activity activity) {
        // Removing the previous view first keeps a single float view even when init runs again on
        // another activity.
        destroyFloatWindow();
        floatView = new View(activity);
        floatView.setBackgroundColor(0xFFE65100);
        // 120 by 120 pixels, pinned to the start edge and centred vertically in the activity's
        // content frame.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(120, 120, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * Does nothing before initFloatWindow or after destroyFloatWindow.
     */
    public void showFloatWindow() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatWindow() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the view from its parent and drops the reference, so show and hide become no-ops.
     */
    public void destroyFloatWindow() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
