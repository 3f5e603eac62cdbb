package com.elvelin.framework.bountytask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who joined a task: count cells, the first of the list's entries each; with mode 1 the
 * count may be more than the entries listed, the extra cells left empty.
 */
public class JoinDetailAdapter extends BaseAdapter {
    private final Context context;
    private final int count;
    private final List<Object> joins = new ArrayList<>();
    private final int mode;

    public JoinDetailAdapter(Context context, int count) {
        this(context, count, null, 0);
    }

    public JoinDetailAdapter(Context context, int count, List<?> joins, int mode) {
        this.context = context;
        this.count = count;
        this.mode = mode;
        if (joins != null) {
            this.joins.addAll(joins);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position < joins.size() ? joins.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object item = getItem(position);
        view.setText(item == null ? "" : String.valueOf(item));
        return view;
    }
}
