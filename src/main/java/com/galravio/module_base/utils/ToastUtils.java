/*
 * Shows short toasts from the application context, so callers need no Activity.
 */
package com.galravio.module_base.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {
    public static void show(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void show(String msg, int gravity) {
        Toast toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
        // Gravity.BOTTOM leaves the system's default toast position untouched; any other gravity
        // is applied with zero offsets.
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
