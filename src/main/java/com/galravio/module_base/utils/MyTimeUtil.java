/*
 * Turns timestamp strings into display text. toMillis normalises seconds or milliseconds, the two
 * relative formats bucket the elapsed minutes, and older times fall back to a date pattern in the
 * China locale.
 */
package com.galravio.module_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：时间戳为秒（10 位）或毫秒（13 位）
 */
public class MyTimeUtil {

    /** 列表用：刚刚 / N分钟前 / N小时前 / N天前 / yyyy-MM-dd */
    public static String getStandardDate(String timeStamp) {
        long time = toMillis(timeStamp);
        if (time <= 0) {
            return "";
        }
        // Whole minutes elapsed; e.g. 150 minutes gives 2小时前 and 2 days gives 2天前, while a future
        // time gives a negative count and shows 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return format(time, "yyyy-MM-dd");
    }

    /** 详情用：刚刚 / N分钟前 / N小时前 / yyyy-MM-dd HH:mm */
    public static String getStandardDateListDetails(String timeStamp) {
        long time = toMillis(timeStamp);
        if (time <= 0) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm */
    public static String date2String(String timeStamp) {
        long time = toMillis(timeStamp);
        return time <= 0 ? "" : format(time, "yyyy-MM-dd HH:mm");
    }

    static long toMillis(String timeStamp) {
        try {
            long t = Long.parseLong(timeStamp.trim());
            // Ten digits or fewer is read as seconds; e.g. 1000000000 becomes 1000000000000 ms.
            return timeStamp.trim().length() <= 10 ? t * 1000 : t;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String format(long millis, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
