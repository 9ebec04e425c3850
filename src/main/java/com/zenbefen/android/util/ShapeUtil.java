/*
 * Builds a new filled GradientDrawable on each call, with the given corner radius in pixels and
 * the given color.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

public final class ShapeUtil {
    private ShapeUtil() {
    }

    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        return d;
    }
}
