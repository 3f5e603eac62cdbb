package com.elvelin.framework.dateselect.adapter;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.dateselect.model.CalendarDay;
import com.elvelin.framework.widget.CalendarTextView;
import com.selberix.asdsellerapk.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for one month's day grid, laid out seven cells per row; cells whose day is 0 are blank
 * padding.
 */
public class DaySelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CalendarDay> days;
    private onDateSelectListener dateSelectListener;

    final int startColor = 0xFFFFD04B;
    final int endColor = 0xFFF96062;
    final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    class DayViewHolder extends RecyclerView.ViewHolder {

        CalendarTextView dayView;

        DayViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.tv_day);
        }

    }

    public DaySelectAdapter(Context context, List<CalendarDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setOnDateSelectListener(onDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }

    public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_dateselect_item_day, parent, false);
        return new DayViewHolder(view);
    }

    public void bindDayViewHolder(final DayViewHolder holder, final int position) {

        final CalendarDay day = days.get(position);

        // Month from Calendar is zero-based while getMonth() is compared minus one, so CalendarDay
        // months run 1 to 12.
        final Calendar calendarNow = Calendar.getInstance(Locale.CHINA);

        if (day.getYear() == calendarNow.get(Calendar.YEAR)
                && day.getMonth() - 1 == calendarNow.get(Calendar.MONTH)
                && day.getDay() == calendarNow.get(Calendar.DAY_OF_MONTH)) {
            holder.dayView.setToday(true);
        } else {
            holder.dayView.setToday(false);
        }

        // Only days later than today in the current month are disabled; days in later months stay
        // enabled here.
        if (day.getYear() == calendarNow.get(Calendar.YEAR)
                && day.getMonth() - 1 == calendarNow.get(Calendar.MONTH)
                && day.getDay() > calendarNow.get(Calendar.DAY_OF_MONTH)) {
            holder.dayView.setEnabled(false);
        } else {
            holder.dayView.setEnabled(true);
        }

        // A day of 0 marks a padding cell: it gets no text and no click listener, and since
        // holders are recycled, state from an earlier bind is cleared here.
        if (day.getDay() == 0) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.dayView.setText("");
            holder.dayView.setOnClickListener(null);
            holder.dayView.setSelected(false);
            holder.dayView.setStartColor(Color.TRANSPARENT);
            holder.dayView.setEndColor(Color.TRANSPARENT);
        } else {
            holder.dayView.setText(String.valueOf(day.getDay()));
            holder.dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dateSelectListener != null) {
                        // Uses the holder's current adapter position rather than the bound
                        // position, so the reported index stays right if items move after binding.
                        dateSelectListener.onSelect(holder.getAdapterPosition());
                    }
                }
            });

            // The selection strip starts at a range start, the first column, the first of the
            // month, or where the previous cell is not selected.
            holder.dayView.setLineSelectedStart((day.isSelected() && day.isRangeStart())
                    || position % 7 == 0
                    || day.getDay() == 1
                    || !isAdjacentSelected(position, -1));

            // The strip ends at a range end, the last column, the last item, or where the next
            // cell is not selected.
            holder.dayView.setLineSelectedEnd((day.isSelected() && day.isRangeEnd())
                    || position % 7 == 6
                    || position == days.size() - 1
                    || !isAdjacentSelected(position, 1));

            holder.dayView.setSelected(day.isSelected() || day.isInRange());

            // Null means the day is neither selected nor in range, and both gradient ends fall
            // back to transparent.
            Pair<Integer, Integer> rangeColors = getRangeColors(position);
            holder.dayView.setStartColor(rangeColors != null ? rangeColors.first : Color.TRANSPARENT);
            holder.dayView.setEndColor(rangeColors != null ? rangeColors.second : Color.TRANSPARENT);

            if (day.isSelected() || day.isInRange()) {
                holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // Reads isEnabled() after the enabled flag was set above, so that step must stay
                // first.
                int colorId = holder.dayView.isEnabled() ? R.color.black_custom4 : R.color.gray_custom;
                holder.dayView.setTextColor(ContextCompat.getColor(context, colorId));
            }

        }

    }

    /**
     * Positions outside the list count as not selected, so the first and last cells always close
     * the strip.
     */
    protected boolean isAdjacentSelected(int curPosition, int step) {
        int position = curPosition + step;
        if (position >= 0 && position < days.size()) {
            CalendarDay adjacentDay = days.get(position);
            return adjacentDay.isSelected() || adjacentDay.isInRange();
        }
        return false;
    }

    // Gradient colors for a selected day, spread over the selected days of its week row
    private Pair<Integer, Integer> getRangeColors(int position) {

        CalendarDay day = days.get(position);
        if (!day.isSelected() && !day.isInRange()) {
            return null;
        }

        // Row bounds for seven columns, e.g. position 10 gives row 7 to 13, clipped to the list
        // end for a short last row.
        int rowHeadIndex = position - position % 7;
        int rowFootIndex = rowHeadIndex + 7 - 1;
        rowFootIndex = Math.min(rowFootIndex, days.size() - 1);

        int selectedRangePosition = -1;
        int selectedDays = 0;
        for (int index = rowHeadIndex; index <= rowFootIndex; index++) {
            CalendarDay temp = days.get(index);
            // Padding cells are left out, so the gradient is spread over real days only.
            if (temp.getDay() != 0 && (temp.isSelected() || temp.isInRange())) {
                selectedDays++;
                if (selectedRangePosition == -1) {
                    selectedRangePosition = index;
                }
            }
        }

        // Each cell takes one slice of the gradient; with three selected days from index 8,
        // position 9 runs from fraction 1/3 to 2/3.
        int startColor = (int) colorEvaluator.evaluate((position - selectedRangePosition) * 1.0f / selectedDays, this.startColor, this.endColor);
        int endColor = (int) colorEvaluator.evaluate((position + 1 - selectedRangePosition) * 1.0f / selectedDays, this.startColor, this.endColor);

        return new Pair<>(Integer.valueOf(startColor), Integer.valueOf(endColor));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDayViewHolder((DayViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static interface onDateSelectListener {
        public void onSelect(int position);
    }

}
