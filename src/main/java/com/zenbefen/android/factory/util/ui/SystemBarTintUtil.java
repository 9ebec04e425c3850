package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.View;

public final class SystemBarTintUtil {
    private SystemBarTintUtil() {
    }

    /** Shows or hides the status-bar strip (full screen hides it). */
    public static void enabledSystemBarTintManager(View tintManager, Activity activity, View layout, boolean enabled) {
        if (tintManager != null) tintManager.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
