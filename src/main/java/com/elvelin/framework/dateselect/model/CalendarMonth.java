/*
 * Builds the cells of one month: day-0 placeholders for the weekdays before the 1st, counted from
 * Sunday, and then one CalendarDay for each day of the month.
 */
package com.elvelin.framework.dateselect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** A month (from 1) as a grid of weeks starting on Sunday: empty cells, then its days. */
public class CalendarMonth implements Serializable {
    private final int year;
    private final int month;
    private final List<CalendarDay> days = new ArrayList<>();

    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // clear drops the time of day and other fields so that set lands exactly on the 1st; month
        // - 1 converts to Calendar's months, which count from 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month that starts on a Wednesday
        // (4) gets three empty cells.
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(new CalendarDay(year, month, 0));
        }
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(new CalendarDay(year, month, day));
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<CalendarDay> getDays() {
        return days;
    }
}
