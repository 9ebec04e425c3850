/*
 * Formats a seconds or milliseconds timestamp string with the caller's pattern, giving an empty
 * string for unparseable or non-positive input.
 */
package com.galravio.module_base.utils;

/**
 * 时间戳（秒或毫秒）按格式显示
 */
public class DateUtil {
    public static String timeStamp2Date(String timeStamp, String format) {
        long time = MyTimeUtil.toMillis(timeStamp);
        return time <= 0 ? "" : MyTimeUtil.format(time, format);
    }
}
