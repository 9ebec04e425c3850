/*
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern, using Locale.CHINA and
 * the default time zone.
 */
package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DataConvertUtil {
    private DataConvertUtil() {
    }

    public static String timestampToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
