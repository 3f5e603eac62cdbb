package com.elvelin.framework.calendarselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.dateselect.model.CalendarDay;
import com.elvelin.framework.dateselect.model.CalendarMonth;
import com.selberix.asdsellerapk.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid of day cells for the month at monthIndex within months. Adapter positions index that
 * month's day list directly.
 */
public class DayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CalendarMonth> months;
    private int monthIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public DayAdapter(Context context, List<CalendarMonth> month, int monthIndex) {
        this.context = context;
        this.months = month;
        this.monthIndex = monthIndex;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_calendar_select_item_day, null));
    }

    public void bindDay(final ItemViewHolder holder, final int position) {
        // day is the same list element that the repeated
        // months.get(monthIndex).getDays().get(position) lookups below reach, so its flags and
        // theirs are one object.
        final CalendarDay day = months.get(monthIndex).getDays().get(position);
        // Compared field by field with the current date. CalendarDay months count from 1 while
        // Calendar.MONTH counts from 0, hence the minus one: March is 3 in the day and 2 in
        // Calendar.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (day.getYear() == calendar.get(Calendar.YEAR) &&
                day.getMonth() - 1 == calendar.get(Calendar.MONTH) &&
                day.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
            // The today flag is recomputed on every bind, so it follows the clock rather than the
            // value the list was built with.
            months.get(monthIndex).getDays().get(position).setToday(true);
        } else {
            months.get(monthIndex).getDays().get(position).setToday(false);
        }
        // Selection takes precedence over today when choosing the background.
        if (months.get(monthIndex).getDays().get(position).isSelected()) {
            holder.tv_day.setBackgroundResource(R.drawable.shape_oval_yellow_custom4);
        } else if (months.get(monthIndex).getDays().get(position).isToday()) {
            holder.tv_day.setBackgroundResource(R.drawable.shape_oval_gray_custom13);
        } else {
            holder.tv_day.setBackground(null);
        }
        // A day of 0 is a blank filler cell, shown with no number and no state icon.
        if (day.getDay() == 0) {
            holder.tv_day.setText("");
            holder.tv_state.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_day.setText(String.valueOf(day.getDay()));
            // Two states show the double icon, exactly one shows the single icon, and none hides
            // it. On a selected cell the icon is hidden in either case.
            if (day.stateOne != null && day.stateTwo != null) {
                holder.tv_state.setImageResource(R.drawable.ico_calendar_daily_two);
                if (months.get(monthIndex).getDays().get(position).isSelected()) {
                    holder.tv_state.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_state.setVisibility(View.VISIBLE);
                }
            } else if (day.stateOne == null && day.stateTwo == null) {
                holder.tv_state.setVisibility(View.INVISIBLE);
            } else {
                if (months.get(monthIndex).getDays().get(position).isSelected()) {
                    holder.tv_state.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_state.setVisibility(View.VISIBLE);
                }
                holder.tv_state.setImageResource(R.drawable.ico_calendar_daily_one);
            }
        }

        // The listener captures this bind's day and position. Rebinding replaces it, so a click
        // reports the position of the latest bind.
        holder.tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filler cells ignore clicks. With no listener set, clicks on real days do
                // nothing.
                if (day.getDay() == 0) //为0时不进行操作
                {
                    return;
                }

                if (selectListener != null) {
                    selectListener.onSelect(monthIndex, position);
                }

            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tv_day;
        @BindView(R.id.tv_state)
        ImageView tv_state;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the length of the chosen month's day list, filler cells included.
        return months.get(monthIndex).getDays().size();
    }

    private OnSelectListener selectListener;

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null turns clicks off.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
