/*
 * Lists addresses with the shared address row and its binding, and turns the row's edit view into
 * a check mark shown only on the row with the current address's id.
 */
package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses to choose from; the current one (the same id) is marked.
 */
public class SelectAddressAdapter extends BaseAdapter {
    private final Context context;
    private final List<AddressEntity> list = new ArrayList<>();
    private final AddressEntity current;

    public SelectAddressAdapter(Context context, List<AddressEntity> addresses, AddressEntity current) {
        this.context = context;
        // current may be null, and then no row is marked.
        this.current = current;
        if (addresses != null) {
            list.addAll(addresses);
        }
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
        // Inflates item_address_v2 only when there is no recycled row.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_address_v2, parent, false);
        AddressEntity item = list.get(position);
        AddressListAdapter.bind(row, item);
        // Visibility is set both ways on each bind, so a recycled row that was marked does not
        // keep its mark on another address.
        row.findViewById(R.id.edit).setVisibility(current != null && current.id == item.id ? View.VISIBLE : View.GONE);
        ((android.widget.TextView) row.findViewById(R.id.edit)).setText("✓");
        return row;
    }
}
