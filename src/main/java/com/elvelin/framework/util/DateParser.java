package com.elvelin.framework.util;

import java.util.Calendar;

/** Server times read into milliseconds, day headers, and where today stands in the month. */
public class DateParser {

    private static final String DAY = "yyyy-MM-dd";

    public static long parse(String text) {
        return DateUtils.parse(text);
    }

    public static long parseMillis(String text) {
        return DateUtils.parse(text);
    }

    public static long toMillis(String text) {
        return DateUtils.parse(text);
    }

    /** A server time in the pattern; "" when it does not parse. */
    public static String formatDate(String pattern, String time) {
        long millis = DateUtils.parse(time);
        return millis == 0 ? "" : DateUtils.format(pattern, millis);
    }

    public static String formatTime(String pattern, String time) {
        return formatDate(pattern, time);
    }

    /** "今天" or "昨天" for those days as seen from now, else the day as "yyyy-MM-dd". */
    public static String getDateTitle(long time, long now) {
        long days = DateUtils.toDay(now) - DateUtils.toDay(time);
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return DateUtils.format(DAY, time);
    }

    public static String firstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return DateUtils.format(DAY, calendar.getTimeInMillis());
    }

    public static String getMonthStart() {
        return firstDayOfMonth();
    }

    public static String getMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtils.format(DAY, calendar.getTimeInMillis());
    }

    /** The share of this month gone by today, e.g. 0.5 on the 15th of a 30-day month. */
    public static float getMonthPercent() {
        Calendar calendar = Calendar.getInstance();
        return (float) calendar.get(Calendar.DAY_OF_MONTH) / calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static float getProgress() {
        return getMonthPercent();
    }
}
