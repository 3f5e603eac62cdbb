/*
 * Shows a list of sale orders as RecyclerView rows with number, state, item count and paid amount.
 * Callers fill the list through getOrders and then notify the adapter. Tapping a row opens
 * OrderDetailActivity for that order.
 */
package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.cashier.v2.response.entity.OrderDetailEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.MoneyFormatter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's sale orders; a tap opens the order's detail.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ItemViewHolder> {

    private final Context context;
    private final UserEntity user;
    /**
     * The adapter owns this list, and getOrders hands out the live list itself. Callers that
     * change it must call a notify method afterwards, or the RecyclerView shows stale or
     * mismatched rows.
     */
    private final List<OrderDetailEntity> orders = new ArrayList<>();

    public OrderAdapter(Context context, UserEntity user) {
        this.context = context;
        this.user = user;
    }

    public List<OrderDetailEntity> getOrders() {
        return orders;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_cashier_v2_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // position indexes the live list directly, so the list must not shrink between a change
        // and its notification.
        final OrderDetailEntity order = orders.get(position);
        holder.orderNo.setText(order.orderid);
        holder.state.setText(stateName(order.state));
        holder.count.setText(String.valueOf(order.count));
        // The amount is formatted by MoneyFormatter and then placed into the money_param format
        // string.
        holder.amount.setText(String.format(context.getString(R.string.money_param), MoneyFormatter.format(order.acceptmoney)));
        // The listener is set anew on every bind so a recycled holder opens the order it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two extras are exactly what OrderDetailActivity's fragment reads.
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("orderid", order.orderid)
                        .putExtra("ordersource", order.ordersource));
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Maps the state codes known here to display strings. Any other code is shown as it is, so
     * state "5" appears as "5".
     */
    private String stateName(String state) {
        if ("9".equals(state)) {
            return context.getString(R.string.cashier_v2_order_state_topay);
        } else if ("0".equals(state)) {
            return context.getString(R.string.cashier_v2_order_state_hank);
        } else if ("3".equals(state)) {
            return context.getString(R.string.cashier_v2_order_state_done);
        } else if ("4".equals(state)) {
            return context.getString(R.string.cashier_v2_order_state_cancel);
        }
        return state;
    }

    /**
     * Views are looked up once per created holder and reused across every later bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView orderNo;
        TextView state;
        TextView count;
        TextView amount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.order_no);
            state = itemView.findViewById(R.id.state);
            count = itemView.findViewById(R.id.count);
            amount = itemView.findViewById(R.id.amount);
        }
    }
}
