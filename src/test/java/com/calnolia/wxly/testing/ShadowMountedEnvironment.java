package com.calnolia.wxly.testing;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device this app runs on has its shared storage mounted (Robolectric's default says "removed",
 * which would send FilePath to the system root). Installed by robolectric.properties.
 */
@Implements(Environment.class)
public class ShadowMountedEnvironment extends ShadowEnvironment {
    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
