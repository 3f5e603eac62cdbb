/*
 * A grid adapter that copies the service list it is given into its own list. Later changes to the
 * caller's list are not seen until setData is called again, which also refreshes the grid.
 */
package com.elvelin.framework.myself.custom.bussiness_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's quick services in a grid: each its icon and name.
 */
public class ServicesAdapter extends BaseAdapter {
    private final List<BusinessCardFragment.Service> services = new ArrayList<>();

    public ServicesAdapter() {
    }

    /**
     * This constructor goes through setData, so a null list gives an empty grid here too.
     */
    public ServicesAdapter(List<BusinessCardFragment.Service> services) {
        setData(services);
    }

    /**
     * The old entries are always cleared first; a null list leaves the grid empty instead of
     * failing.
     */
    public void setData(List<BusinessCardFragment.Service> data) {
        services.clear();
        if (data != null) {
            services.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public BusinessCardFragment.Service getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The offered row is reused when there is one. The icon and name are set every time, so
        // nothing stale stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bussiness_card, parent, false);
        BusinessCardFragment.Service service = getItem(position);
        ImageLoader2.load((SimpleDraweeView) view.findViewById(R.id.img), service.img);
        ((TextView) view.findViewById(R.id.tv)).setText(service.name);
        return view;
    }
}
