/*
 * Builds the months from MONTHS_BACK before the current one up to the current one, lists them in a
 * RecyclerView scrolled to the newest, and turns day taps into a start and end range. The adapter
 * reports a tap as a cell index and a month index. select then rewrites the flags of every
 * CalendarDay and redraws, and confirm packs the range into the result.
 */
package com.elvelin.framework.dateselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.dateselect.adapter.MonthSelectAdapter;
import com.elvelin.framework.dateselect.model.CalendarDay;
import com.elvelin.framework.dateselect.model.CalendarMonth;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date range in the months up to this one: the first tap is the first day, the second the
 * last day (an earlier one starts again). The result carries START_YEAR, START_MONTH (from 1),
 * START_DAY and the END_ ones; a range of one day has the same start and end.
 */
public class DateSelectActivity extends SuperActivity {

    /** How many months before this one can be picked from. */
    static final int MONTHS_BACK = 12;

    final List<CalendarMonth> months = new ArrayList<>();
    CalendarDay start, end;
    MonthSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dateselect);
        // The loop starts MONTHS_BACK months back and adds one month per step, covering
        // MONTHS_BACK + 1 months. With 12, a current month of 3 gives months 3 to 12 of last year
        // and then 1 to 3 of this year, 13 in all, with Calendar carrying the year over.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.MONTH, -MONTHS_BACK);
        for (int i = 0; i <= MONTHS_BACK; i++) {
            // Calendar.MONTH counts from 0, while CalendarMonth counts from 1.
            months.add(new CalendarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
            calendar.add(Calendar.MONTH, 1);
        }
        RecyclerView list = findViewById(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MonthSelectAdapter(this, months);
        adapter.setOnDateSelectListener(new MonthSelectAdapter.OnDateSelectListener() {
            @Override
            public void onSelect(int day, int monthOffset) {
                // The day index points into the month's cells, which include the day-0 cells
                // before day 1.
                select(months.get(monthOffset).getDays().get(day));
            }
        });
        list.setAdapter(adapter);
        // Index MONTHS_BACK in months is the current month, the last one built.
        list.scrollToPosition(MONTHS_BACK);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    void select(CalendarDay day) {
        // A tap starts a new range when nothing is picked, when a range is already complete, or
        // when it falls before the start. Otherwise it ends the range, so tapping the start again
        // gives a one-day range whose end is the same object as its start.
        if (start == null || end != null || toKey(day) < toKey(start)) {
            start = day;
            end = null;
        } else {
            end = day;
        }
        for (CalendarMonth month : months) {
            for (CalendarDay d : month.getDays()) {
                long key = toKey(d);
                // Only days strictly between start and end count as in range. Day-0 cells are left
                // out because their key sits just below day 1 of their month and would otherwise
                // fall inside a range that crosses into that month.
                boolean inRange = d.getDay() != 0 && end != null && key > toKey(start) && key < toKey(end);
                d.setSelected(d == start || d == end);
                d.setRangeStart(d == start);
                // Until an end is picked, the start also counts as the end, so a single tapped day
                // draws as a closed range.
                d.setRangeEnd(d == end || (end == null && d == start));
                d.setInRange(inRange);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void confirm() {
        if (start == null) {
            showToast(R.string.date_select_none);
            return;
        }
        // With no end picked, the range is the start day alone.
        CalendarDay last = end != null ? end : start;
        setResult(RESULT_OK, new Intent()
                .putExtra("START_YEAR", start.getYear()).putExtra("START_MONTH", start.getMonth()).putExtra("START_DAY", start.getDay())
                .putExtra("END_YEAR", last.getYear()).putExtra("END_MONTH", last.getMonth()).putExtra("END_DAY", last.getDay()));
        finish();
    }

    /**
     * Packs a date into one comparable number: year 1, month 12, day 31 gives 11231, which is
     * below 20101 for year 2, month 1, day 1.
     */
    private static long toKey(CalendarDay day) {
        return day.getYear() * 10000L + day.getMonth() * 100L + day.getDay();
    }
}
