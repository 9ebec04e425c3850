/*
 * Turns strings into ints and booleans, returning a default instead of throwing.
 */
package com.zenbefen.android.util;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int def) {
        try {
            // Null, blank or non-numeric input such as "12x" returns def; surrounding spaces are
            // trimmed first.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static boolean toBoolean(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }
}
