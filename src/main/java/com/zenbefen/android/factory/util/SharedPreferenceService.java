/*
 * Writes string settings into the private zen_settings preferences file; apply saves to disk
 * asynchronously, so put returns before the value is written.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The framework's settings store. */
public class SharedPreferenceService {
    private final SharedPreferences prefs;

    public SharedPreferenceService(Context context) {
        prefs = context.getSharedPreferences("zen_settings", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
