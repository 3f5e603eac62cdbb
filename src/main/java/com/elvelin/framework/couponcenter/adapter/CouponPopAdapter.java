/*
 * Turns each coupon into one text row: the amount with a currency symbol on the first line, the
 * validity dates on the second. Callers fill the list through getList() and then notify the
 * adapter themselves. getCount, getItem and getView all read that same list.
 */
package com.elvelin.framework.couponcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.elvelin.framework.couponcenter.entity.CouponCenterDetailEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons offered for an order.
 */
public class CouponPopAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This list belongs to the adapter and is handed out by getList(). Whatever is added through
     * that reference is what getView draws.
     */
    private final List<CouponCenterDetailEntity.CouponEntity> list = new ArrayList<>();
    private final boolean selectable;

    public CouponPopAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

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
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView, and every row this adapter makes is
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 24, 24, 24);
        CouponCenterDetailEntity.CouponEntity item = list.get(position);
        // the amount as the coupon rows show it, over its dates ("...(millis)...", as they arrive)
        String begin = TextUtils.isEmpty(item.begin_date) ? "" : DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(item.begin_date.substring(item.begin_date.indexOf("(") + 1, item.begin_date.lastIndexOf(")"))));
        // Takes the digits between the first '(' and the last ')' as epoch milliseconds and
        // formats them as yyyy-MM-dd. An empty date becomes an empty string. Text without both
        // parentheses makes substring or Long.valueOf throw out of getView.
        String end = TextUtils.isEmpty(item.end_date) ? "" : DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(item.end_date.substring(item.end_date.indexOf("(") + 1, item.end_date.lastIndexOf(")"))));
        // The amount is turned into a string and passed to NetworkUtil.formatAmount with 0. The
        // begin and end dates fill the date resource's two placeholders in that order.
        view.setText(context.getString(R.string.money) + NetworkUtil.formatAmount("" + item.amount, 0) + "\n" + String.format(context.getString(R.string.goods_detail_coupon_item_date), begin, end));
        return view;
    }
}
