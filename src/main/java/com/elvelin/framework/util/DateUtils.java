package com.elvelin.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as epoch milliseconds and text. The server sends times either as "/Date(millis)/" or as
 * "yyyy-MM-dd HH:mm:ss" (also with '/' or 'T'); {@link #parse(String)} reads all of them.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final Pattern MILLIS = Pattern.compile("\\((-?\\d+)");

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowTime() {
        return format(DEFAULT_PATTERN, now());
    }

    public static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    public static String format(String pattern, Long millis) {
        return millis == null ? "" : format(pattern, millis.longValue());
    }

    /** Now in the given pattern. */
    public static String format(String pattern) {
        return format(pattern, now());
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String format(long millis) {
        return format(DEFAULT_PATTERN, millis);
    }

    public static String formatNow(String pattern) {
        return format(pattern, now());
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTimestamp(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String convert(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** The time of day as "HH:mm". */
    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    /** A server time's time of day as "HH:mm"; "" when it does not parse. */
    public static String formatTime(String text) {
        long millis = parse(text);
        return millis == 0 ? "" : formatTime(millis);
    }

    /** The text read with the pattern, as epoch milliseconds; 0 when it does not parse. */
    public static long parse(String pattern, String text) {
        if (text == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseDate(String pattern, String text) {
        return parse(pattern, text);
    }

    public static long convert(String pattern, String text) {
        return parse(pattern, text);
    }

    /** A server time in any of its forms, as epoch milliseconds; 0 when it does not parse. */
    public static long parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String value = text.trim();
        Matcher matcher = MILLIS.matcher(value);
        if (matcher.find()) {
            return Long.parseLong(matcher.group(1));
        }
        if (value.matches("-?\\d{10,}")) {
            return Long.parseLong(value);
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }

    public static long toMillis(String text) {
        return parse(text);
    }

    /** Midnight of the day the time falls on, in the device's time zone. */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The local calendar day as a running number: every instant of one day gives the same one. */
    public static long toDay(long millis) {
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY);
    }

    public static long toDays(long millis) {
        return toDay(millis);
    }

    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }
}
