/*
 * Builds one month, the current one from a Calendar for the China locale, and shows its days in a
 * seven-column grid under a year-month title. Selection is single: a tap clears the flag on every
 * day of that month, sets it on the tapped day and redraws the whole grid.
 */
package com.elvelin.framework.calendarselect;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.dateselect.model.CalendarDay;
import com.elvelin.framework.dateselect.model.CalendarMonth;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The punch card's calendar: this month's days, a week a row; the day tapped is the one selected. */
public class CalendarSelectActivity extends SuperActivity {

    /**
     * Shared with the adapter and the select listener, which index into it; this activity adds one
     * month, at index 0.
     */
    final List<CalendarMonth> months = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_select);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar months count from 0, so one is added: January is 0 and becomes 1.
        final CalendarMonth month = new CalendarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        months.add(month);
        ((TextView) findViewById(R.id.title)).setText(month.getYear() + "-" + month.getMonth());
        RecyclerView days = findViewById(R.id.rv);
        days.setLayoutManager(new GridLayoutManager(this, 7));
        final DayAdapter adapter = new DayAdapter(this, months, 0);
        adapter.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int monthIndex, int position) {
                // Clears every day first, so exactly one day stays selected after the tap.
                for (CalendarDay day : months.get(monthIndex).getDays()) {
                    day.setSelected(false);
                }
                months.get(monthIndex).getDays().get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        days.setAdapter(adapter);
    }
}
