package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.elvelin.framework.pickshopping.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's addresses to edit.
 */
public class AddressManagerAdapter extends BaseAdapter {
    private final Context context;
    private final List<AddressEntity> list = new ArrayList<>();

    public AddressManagerAdapter(Context context) {
        this.context = context;
    }

    public List<AddressEntity> getItems() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AddressEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 24, 24, 24);
        AddressEntity item = list.get(position);
        view.setText(item.accept_name + " " + item.mobile + " " + item.address);
        return view;
    }
}
