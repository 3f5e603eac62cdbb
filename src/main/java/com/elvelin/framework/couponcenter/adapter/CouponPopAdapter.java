/*
 * Shows coupons as rows of a ListView-style widget, one padded TextView per coupon. Callers fill
 * the list from getList and then notify the adapter. getView reads that same list by position.
 */
package com.elvelin.framework.couponcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.elvelin.framework.couponcenter.entity.CouponCenterDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons offered for an order.
 */
public class CouponPopAdapter extends BaseAdapter {
    private final Context context;
    private final List<CouponCenterDetailEntity.CouponEntity> list = new ArrayList<>();
    private final boolean selectable;

    public CouponPopAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

    /**
     * Returns the backing list itself, so changes to it appear after notifyDataSetChanged.
     */
    public List<CouponCenterDetailEntity.CouponEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CouponCenterDetailEntity.CouponEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // setPadding takes raw pixels, so the padding looks smaller on denser screens.
        view.setPadding(24, 24, 24, 24);
        CouponCenterDetailEntity.CouponEntity item = list.get(position);
        // String.valueOf turns a null entry into the text "null" rather than throwing.
        view.setText(String.valueOf(item));
        return view;
    }
}
