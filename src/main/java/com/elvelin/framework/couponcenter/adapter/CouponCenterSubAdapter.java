package com.elvelin.framework.couponcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons of a coupon center catalog.
 */
public class CouponCenterSubAdapter extends BaseAdapter {
    private final Context context;
    private final List<CouponCenterSubEntity> list = new ArrayList<>();
    private final String catalogId;

    public CouponCenterSubAdapter(Context context, String catalogId) {
        this.context = context;
        this.catalogId = catalogId;
    }

    public List<CouponCenterSubEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CouponCenterSubEntity getItem(int position) {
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
        CouponCenterSubEntity item = list.get(position);
        view.setText(String.valueOf(item));
        return view;
    }
}
