/*
 * Puts a drawable into an ImageView by passing the resource id straight to setImageResource.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static void setImageResource(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
