/*
 * Binds each CustomerManagerEntity into a customer_manager_rank_item row, in the order the list
 * holds them. Callers fill or reorder the list returned by getList, then call
 * notifyDataSetChanged. getView reuses a recycled row when it gets one and rewrites every field,
 * so no value from an earlier customer stays behind.
 */
package com.elvelin.framework.myshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myshop.entity.CustomerManagerEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * The shop's customers in the order the list holds them (the customer management tabs and its
 * search): name, mobile, what they bought from the shop, the seller's remark.
 */
public class CustomerManagerRankAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CustomerManagerEntity> list = new ArrayList<>();

    public CustomerManagerRankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, which callers fill or sort in place.
     */
    public ArrayList<CustomerManagerEntity> getList() {
        return list;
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
        // The position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; passing false keeps the new row unattached
        // while still using the parent's layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_manager_rank_item, parent, false);
        }
        // The trade line reads like "成交3单  ￥120.00" for a count of 3 and an amount of 120.00, with
        // the text concatenated as it comes.
        CustomerManagerEntity customer = list.get(position);
        ((TextView) convertView.findViewById(R.id.customer_manager_rank_item_name)).setText(customer.getTrue_name());
        ((TextView) convertView.findViewById(R.id.customer_manager_rank_item_phone)).setText(customer.getTelephone());
        ((TextView) convertView.findViewById(R.id.customer_manager_rank_item_trade))
                .setText("成交" + customer.getOrder_count() + "单  ￥" + customer.getOrder_amount());
        TextView remark = convertView.findViewById(R.id.customer_manager_rank_item_remark);
        // The remark row hides when the remark is null or empty. Visibility is set on every bind
        // because a recycled row may have hidden it for the previous customer.
        remark.setVisibility(TextUtils.isEmpty(customer.getRemark()) ? View.GONE : View.VISIBLE);
        remark.setText(customer.getRemark());
        return convertView;
    }
}
