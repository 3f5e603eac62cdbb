/*
 * Keeps one record row's views and its owning adapter, all filled once in the constructor;
 * RecordItemClickListener reads the adapter's activity through this holder to start the detail or
 * submit-success page.
 */
package com.selberix.asdsellerapk.task.record.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import recycler.BaseViewHolder;

/**
 * Looks up the row's views once per holder; the adapter reference lets click handlers reach the
 * activity.
 */
public final class RecordViewHolder extends BaseViewHolder {
    public final TextView dateText;
    public final TextView timesText;
    public final SimpleDraweeView image;
    public final TextView nameText;
    public final TextView rewardText;
    public final ImageView stateIcon;
    /**
     * Final and set first in the constructor, so the click listener can always reach the activity
     * as its Context.
     */
    public final RecordListAdapter adapter;

    public RecordViewHolder(RecordListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // A row layout without one of these ids leaves that field null.
        this.image = view.findViewById(R.id.img);
        this.dateText = view.findViewById(R.id.date);
        this.timesText = view.findViewById(R.id.times);
        this.nameText = view.findViewById(R.id.name);
        this.rewardText = view.findViewById(R.id.reward);
        this.stateIcon = view.findViewById(R.id.state);
    }
}
