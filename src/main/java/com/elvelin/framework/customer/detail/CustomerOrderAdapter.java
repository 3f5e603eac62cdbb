package com.elvelin.framework.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a customer's orders; a tap on a row or on its product list opens the order detail.
 */
class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.CustomerOrderViewHolder> {
    Context context;
    List<CustomerOrder> orders;

    public CustomerOrderAdapter(Context context) {
        this.context = context;
    }

    // Appends only the new orders when the given list contains the current ones, otherwise replaces the list.
    // Returns false only when nothing new was appended.
    public boolean updateOrders(List<CustomerOrder> orders) {
        // The add-or-replace rule depends on CustomerOrder.equals, because containsAll and
        // removeAll both compare with it.
        boolean added = true;
        // With a null or empty current list, or a new list that lacks some current order, the
        // whole list is replaced and true is returned.
        if (orders == null || this.orders == null || this.orders.size() == 0 || !orders.containsAll(this.orders)) {
            setOrders(orders);
        } else {
            List<CustomerOrder> newOrders = new ArrayList<>(orders);
            // Keeps only the orders not shown yet; if every order is already shown, the result is
            // false.
            newOrders.removeAll(this.orders);
            if (newOrders.size() <= 0) added = false;
            appendOrders(newOrders);
        }
        return added;
    }

    public void setOrders(List<CustomerOrder> orders) {
        // A new copy is made, so later changes to the caller's list do not alter the adapter's
        // data.
        this.orders = new ArrayList<>();
        if (orders != null) this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void appendOrders(List<CustomerOrder> orders) {
        if (orders == null || orders.size() == 0) return;
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        // Taken before addAll, so the insert notice starts at the first new row, for example 5
        // rows plus 3 new gives range 5 to 7.
        int startPos = getItemCount();
        this.orders.addAll(orders);
        notifyItemRangeInserted(startPos, orders.size());
    }

    @Override
    public CustomerOrderViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        return new CustomerOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_order, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerOrderViewHolder holder, int position) {
        final CustomerOrder customerOrder = orders.get(position);
        holder.shopName.setText(customerOrder.shopName);
        holder.state.setText(customerOrder.state);
        // A new product adapter is made on each bind, so a recycled row never shows the products
        // of the order it held before.
        holder.lv.setAdapter(new CustomerOrderProductsAdapter(customerOrder.products));
        holder.date.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parse(customerOrder.date)));
        holder.cashier.setText(StringUtils.create().append("收银员：").appendOrDefault(customerOrder.cashier, "无").toString());
        holder.info.setText("共" + customerOrder.getProductsNum() + "件商品，实付款￥" + customerOrder.actualPayment);
        // The inner ListView consumes taps on its own rows, so it needs its own listener to open
        // the order detail as well.
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openOrderDetail(view.getContext(), customerOrder);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderDetail(view.getContext(), customerOrder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * A null order does nothing; "ordersource" is always "erdj" for orders opened from this
     * screen.
     */
    void openOrderDetail(Context context, CustomerOrder customerOrder) {
        if (customerOrder != null) {
            context.startActivity(new Intent(context, OrderDetailActivity.class)
                    .putExtra("orderid", customerOrder.orderNo)
                    .putExtra("state", customerOrder.state)
                    .putExtra("seller", customerOrder.salesId)
                    .putExtra("ordersource", "erdj"));
        }
    }

    public class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopName)
        TextView shopName;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.cashier)
        TextView cashier;
        @BindView(butterknife.R.id.info)
        TextView info;

        public CustomerOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
