package com.elvelin.framework.pickshopping.util;

/**
 * Shop dates as "yyyy-MM-dd HH:mm:ss" text: server times are turned into that form, and it is
 * read back into epoch milliseconds for comparisons.
 */
public class DateUtils {

    /** A server time ("/Date(millis)/" or text) as "yyyy-MM-dd HH:mm:ss"; "" when it does not parse. */
    public static String formatDate(String serverTime) {
        long millis = com.elvelin.framework.util.DateUtils.parse(serverTime);
        return millis == 0 ? "" : com.elvelin.framework.util.DateUtils.format(millis);
    }

    public static String getCurrentDate() {
        return com.elvelin.framework.util.DateUtils.getNowTime();
    }

    public static String getCurrentTime() {
        return com.elvelin.framework.util.DateUtils.getNowTime();
    }

    public static long toMillis(String time) {
        return com.elvelin.framework.util.DateUtils.parse(time);
    }

    public static long toTimestamp(String time) {
        return toMillis(time);
    }

    public static long parseTime(String time) {
        return toMillis(time);
    }
}
