/*
 * Builds GradientDrawable backgrounds with rounded corners and a solid fill. The short overload
 * passes a stroke width of 0, so no outline is drawn.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

public final class ShapeUtil {
    private ShapeUtil() {
    }

    public static GradientDrawable getDrawable(int radius, int color) {
        return getDrawable(radius, color, 0, 0);
    }

    public static GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        // A zero or negative width leaves the drawable with no stroke.
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        return d;
    }
}
