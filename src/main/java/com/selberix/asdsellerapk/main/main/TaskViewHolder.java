package com.selberix.asdsellerapk.main.main;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row view holder for a task, with its icon, title and date views.
 */
public final class TaskViewHolder extends RecyclerView.ViewHolder {

    public final TaskAdapter adapter;
    public final SimpleDraweeView image;
    public final TextView dateView;
    public final TextView titleView;

    /**
     * The layout must contain img, name and date views.
     */
    public TaskViewHolder(TaskAdapter mainTaskAdapter, View view) {
        super(view);
        this.adapter = mainTaskAdapter;
        this.image = (SimpleDraweeView) view.findViewById(R.id.img);
        this.titleView = (TextView) view.findViewById(R.id.name);
        this.dateView = (TextView) view.findViewById(R.id.date);
    }
}
