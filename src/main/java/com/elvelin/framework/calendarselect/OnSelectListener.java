package com.elvelin.framework.calendarselect;

/** Told which day was tapped: the month's index in the calendar and the day's cell in it. */
public interface OnSelectListener {
    void onSelect(int monthIndex, int position);
}
