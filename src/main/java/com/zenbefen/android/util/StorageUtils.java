package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's own directory for recorded and captured files. */
    public static String getPath(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "contribute").getAbsolutePath();
    }
}
