package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public final class CustomToast {
    private CustomToast() {
    }

    /** type: the framework's toast style (100 error, 101 fail, 102 success); all show as a short toast. */
    public static void showToast(Context context, String text, int type) {
        if (context != null && text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
