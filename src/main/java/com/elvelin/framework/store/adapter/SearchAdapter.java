package com.elvelin.framework.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Flat list of stores, each row showing the logo, the name, the address and the phone with opening
 * hours.
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreEntity> list;

    public List<StoreEntity> getList() {
        return list;
    }

    public SearchAdapter(Context context, List<StoreEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getView still indexes the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreItemHolder holder = null;
        if (convertView == null) {
            holder = new StoreItemHolder();
            convertView = inflater.inflate(R.layout.activity_store_main_child, null);
            holder.storeLogo = (SimpleDraweeView) convertView.findViewById(R.id.store_logo);
            holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.tel = (TextView) convertView.findViewById(R.id.tel);
            convertView.setTag(holder);
        } else {
            holder = (StoreItemHolder) convertView.getTag();
        }

        StoreEntity item = list.get(position);
        ImageLoader2.loadImage(holder.storeLogo, item.store_logo);
        holder.storeName.setText(item.store_name);
        holder.address.setText(context.getString(R.string.address) + item.address);
        // The phone number and opening time are joined into one line, e.g. "<label>123
        // (9:00-18:00)", and a null field prints as "null".
        holder.tel.setText(context.getString(R.string.telephone) + item.tel + " (" + item.open_time + ")");

        return convertView;
    }

    class StoreItemHolder {
        SimpleDraweeView storeLogo;
        TextView storeName;
        TextView address;
        TextView tel;
    }
}
