/*
 * Declares the callback for a runtime permission outcome, and returns the camera and microphone
 * permissions as a new array on each call.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
