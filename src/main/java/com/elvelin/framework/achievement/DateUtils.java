/*
 * Turns a day offset from now into "yyyy-MM-dd" text through the util DateUtils.format, using the
 * device's default time zone; each public method passes a fixed offset or the one it is given.
 */
package com.elvelin.framework.achievement;

import java.util.Calendar;

/** Days as "yyyy-MM-dd" text, as the achievement and sales filters send them. */
public class DateUtils {

    private static String daysAgoText(int days) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting from DAY_OF_MONTH rolls the month and year as needed, e.g. 1 day before
        // March 1 gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return com.elvelin.framework.util.DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
    }

    public static String today() {
        return daysAgoText(0);
    }

    public static String getToday() {
        return today();
    }

    public static String yesterday() {
        return daysAgoText(1);
    }

    public static String daysAgo(int days) {
        return daysAgoText(days);
    }
}
