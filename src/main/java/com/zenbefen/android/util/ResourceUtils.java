/*
 * Looks up string resources by id, either from a given Context or from the BaseApplication
 * instance when no context is passed.
 */
package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int id) {
        return getString(BaseApplication.getInstance(), id);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
