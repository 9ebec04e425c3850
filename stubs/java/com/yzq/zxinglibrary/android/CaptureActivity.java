/*
 * Stand-in for the zxing scanner page (the camera is a device): it scans nothing and returns at once.
 * The "scanned" text is the intent extra "scan_text", else the app's string resource "scan_result"
 * if the app has one; it comes back as RESULT_OK under "codedContent". With neither it cancels.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("scan_text");
        if (text == null) {
            int id = getResources().getIdentifier("scan_result", "string", getPackageName());
            if (id != 0) text = getString(id);
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
