package com.elvelin.framework.dateselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.dateselect.model.CalendarMonth;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Outer adapter with one item per month, each holding its own seven-column day grid.
 */
public class MonthSelectAdapter extends RecyclerView.Adapter {

    class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;

        MonthViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_year_month);
            recyclerView = itemView.findViewById(R.id.mRecyclerView);
        }

    }

    private Context context;
    private List<CalendarMonth> months;
    private OnDateSelectListener listener;

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public MonthSelectAdapter(Context context, List<CalendarMonth> months) {
        this.context = context;
        this.months = months;
    }

    public MonthViewHolder createMonthViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_dateselect_item_month, parent, false);
        return new MonthViewHolder(view);
    }

    /**
     * A new DaySelectAdapter is built on every bind, so day views always reflect the current day
     * list of this month.
     */
    public void bindMonthViewHolder(final MonthViewHolder holder, int position) {

        // 绑定 RecyclerView
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 7));
        DaySelectAdapter adapter = new DaySelectAdapter(context, months.get(position).getDays());
        adapter.setOnDateSelectListener(new DaySelectAdapter.onDateSelectListener() {
            @Override
            public void onSelect(int position) {
                if (listener != null) {
                    // Passes the day index inside the grid and the month's current adapter
                    // position, which may differ from the position bound here.
                    listener.onSelect(position, holder.getAdapterPosition());
                }
            }
        });
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setHasFixedSize(true);

        // 绑定标题
        CalendarMonth month = months.get(position);
        // Title reads year and month, e.g. 2024年3月, so months are shown 1-based.
        holder.titleView.setText(month.getYear() + "年" + month.getMonth() + "月");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonthViewHolder((MonthViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    public static interface OnDateSelectListener {
        /**
         * day is an index in that month's day list, padding cells included, not the day of the
         * month.
         */
        public void onSelect(int day, int monthOffset);
    }

}
