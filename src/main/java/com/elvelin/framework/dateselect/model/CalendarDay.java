package com.elvelin.framework.dateselect.model;

import java.io.Serializable;

/**
 * A cell of a month grid: a day (month from 1) or, with day 0, an empty cell before the first day.
 * Carries the selection state the calendars draw, and the marks a calendar may put on a day.
 */
public class CalendarDay implements Serializable {
    private final int year;
    private final int month;
    private final int day;
    private boolean selected;
    private boolean inRange;
    private boolean rangeStart;
    private boolean rangeEnd;
    private boolean today;
    public String stateOne;
    public String stateTwo;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Between the first and the last selected day. */
    public boolean isInRange() {
        return inRange;
    }

    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public boolean isRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(boolean rangeStart) {
        this.rangeStart = rangeStart;
    }

    public boolean isRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(boolean rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
