/*
 * Backs a list of instalment plans where a tap on a plan's check box makes it the only checked
 * one. The checked flag lives on each StageEntity, so the model, not the view, holds the choice,
 * and each getView copies it back onto the box.
 */
package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.entity.StageEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The instalment plans to choose from, one checked at a time through check(); a plan of no stages
 * is paid at once. The list is exposed by getList() and filled by the caller.
 */
public class SelectStageAdapter extends BaseAdapter {
    private final List<StageEntity> list = new ArrayList<>();
    private final Context context;
    private OnItemSelectListener onItemSelectListener;

    public SelectStageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy; rows added to it show after a redraw such as
     * notifyDataSetChanged or check().
     */
    public List<StageEntity> getList() {
        return list;
    }

    /** Single choice: marks position only, redraws and tells the listener. */
    public void check(int position) {
        // For 3 plans, check(1) leaves the flags false, true, false; a position outside the list
        // clears all of them and still reaches the listener.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).checked = i == position;
        }
        notifyDataSetChanged();
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(position);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_select_stage_item, parent, false);
        }
        StageEntity entity = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // stage_num 0 takes the pay-at-once string with the amount alone; any other count also
        // fills in the number of stages.
        name.setText(entity.stage_num == 0
                ? context.getString(R.string.select_stage_none, PriceFormatter.format(entity.amount))
                : context.getString(R.string.select_stage_num, PriceFormatter.format(entity.amount), entity.stage_num));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.checkBox);
        check.setChecked(entity.checked);
        // Set on each bind so a recycled box reports its new position; since check() redraws from
        // the flags, tapping the checked box leaves it checked.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position);
            }
        });
        return convertView;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
