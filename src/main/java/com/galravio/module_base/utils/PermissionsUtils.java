/*
 * Checks and requests Android runtime permissions through one shared instance: checkPermissions
 * reads the current grants, and getPermissions asks the system for them from an Activity.
 */
package com.galravio.module_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionsUtils {
    private static final PermissionsUtils instance = new PermissionsUtils();

    public static PermissionsUtils getInstance() {
        return instance;
    }

    /** 是否已有全部权限 */
    public boolean checkPermissions(Context activity, String... permissions) {
        // Stops at the first permission that is not granted; if no permissions are passed the loop
        // never runs and the result is true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 申请权限 */
    public void getPermissions(Context activity, String... permissions) {
        // The context must be an Activity for this cast; the user's answer comes back to that
        // Activity's onRequestPermissionsResult with request code 100.
        ActivityCompat.requestPermissions((Activity) activity, permissions, 100);
    }
}
