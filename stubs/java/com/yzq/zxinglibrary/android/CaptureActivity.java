/*
 * Stand-in for the zxing scanner page (the camera is a device): it scans nothing and returns at once.
 * The "scanned" text is the app's string resource "scan_result" if the app has one; it comes back as
 * RESULT_OK under "codedContent". Without it the scan is cancelled.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getResources().getIdentifier("scan_result", "string", getPackageName());
        if (id != 0) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", getString(id)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
