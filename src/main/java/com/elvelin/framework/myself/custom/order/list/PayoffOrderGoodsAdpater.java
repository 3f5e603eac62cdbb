/*
 * The adapter keeps its own list of goods, which setData replaces. Each row is a
 * simple_list_item_1 TextView, reused through convertView, and it shows name, count and price in
 * the colour fixed at construction.
 */
package com.elvelin.framework.myself.custom.order.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;

import java.util.ArrayList;
import java.util.List;

/** The goods of one payoff order (named by its number): each its name, number and price, in the given text colour. */
public class PayoffOrderGoodsAdpater extends BaseAdapter {
    private final int textColor;
    /**
     * The list is owned by the adapter. setData copies the caller's items into it, so the caller
     * clearing its own list leaves these rows in place.
     */
    private final List<PayoffOrderEntity.Goods> goods = new ArrayList<>();

    public PayoffOrderGoodsAdpater(int textColor) {
        this.textColor = textColor;
    }

    public void setData(String orderNo, List<PayoffOrderEntity.Goods> data) {
        goods.clear();
        // Null data leaves the list empty, so getCount returns 0 and no rows are shown.
        if (data != null) {
            goods.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public PayoffOrderEntity.Goods getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the root of simple_list_item_1 being a TextView; a recycled view
        // comes back from this same adapter.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        PayoffOrderEntity.Goods item = getItem(position);
        row.setTextColor(textColor);
        // Example: name Rice, count 3, price 12.5 gives "Rice ×3  ￥12.5".
        row.setText(item.goods_name + " ×" + item.goods_nums + "  ￥" + item.real_price);
        return row;
    }
}
