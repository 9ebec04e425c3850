/*
 * Checks whether a reply string holds data before callers parse it, and shows a short toast for
 * server errors or failed requests.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.text.TextUtils;

import com.calnolia.wxly.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

/** Whether a reply carries data: not empty and not the server's {"ErrorCode","ErrorText"}. */
public final class ValidateHelper {
    private ValidateHelper() {
    }

    public static boolean isValidData(Activity activity, String response) {
        return isValidData(activity, response, true);
    }

    public static boolean isValidData(Activity activity, String response, boolean showError) {
        // Empty text and the literal null count as no data, and no toast is shown.
        if (TextUtils.isEmpty(response) || "null".equals(response.trim())) return false;
        // Any object text that contains ErrorCode anywhere, even inside a value, is treated as an
        // error; when showError is set, its ErrorText, or an empty string, is shown as a toast.
        if (response.trim().startsWith("{") && response.contains("ErrorCode")) {
            if (showError) {
                try {
                    CustomToast.showToast(activity, new JSONObject(response).optString("ErrorText"), 100);
                } catch (JSONException ignored) {
                    // not an error object after all: nothing to show
                }
            }
            return false;
        }
        return true;
    }

    public static void showFailureError(Activity activity, String error) {
        CustomToast.showToast(activity, activity.getString(Util.isConnected() ? R.string.error_connection : R.string.no_connection), 100);
    }
}
