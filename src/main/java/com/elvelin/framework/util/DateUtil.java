package com.elvelin.framework.util;

/** A time in the pattern, as {@link DateUtils#format(String, Long)}. */
public class DateUtil {

    public static String format(String pattern, Long millis) {
        return DateUtils.format(pattern, millis);
    }
}
