/*
 * Hands color parsing to ConfigureUtils, so a bad string gives black instead of an exception.
 */
package com.zenbefen.android.factory.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(String color) {
        return ConfigureUtils.parseColor(color);
    }
}
