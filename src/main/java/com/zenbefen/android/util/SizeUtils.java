/*
 * Converts dp to pixels with the application's screen density, rounding half up: 10 dp at density
 * 2.75 gives 27.5 + 0.5, so 28.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.base.BaseApplication;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
