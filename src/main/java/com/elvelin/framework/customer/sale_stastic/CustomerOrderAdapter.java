package com.elvelin.framework.customer.sale_stastic;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a customer's orders, optionally grouped under a date header shown at
 * each change of day.
 */
class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.CustomerOrderViewHolder> {

    Context context;
    boolean showDateHeaders;
    List<CustomerOrder> orders;

    public CustomerOrderAdapter(Context context) {
        this.context = context;
    }

    public CustomerOrderAdapter(Context context,boolean showDateHeaders) {
        this.context = context;
        this.showDateHeaders = showDateHeaders;
    }

    // When the new list contains all current orders, only the extra ones are appended
    public boolean updateOrders(List<CustomerOrder> orders){
        // The incremental path needs a non-empty current list that the new list wholly contains;
        // anything else, including null, replaces the list.
        if (orders != null && this.orders != null && this.orders.size()!=0 && orders.containsAll(this.orders)){
            // The copy keeps removeAll from altering the caller's list; what remains is only the
            // orders not yet shown.
            List<CustomerOrder> copyOfList = new ArrayList<CustomerOrder>(orders);
            copyOfList.removeAll(this.orders);
            boolean hadNewOrder = copyOfList.size() > 0;
            // Appended at the end, so new orders keep the new list's order only when they come
            // after the current ones.
            appendOrders(copyOfList);
            // Returns false when the new list held nothing new, so the caller can tell nothing was
            // added.
            return hadNewOrder;
        }else {
            setOrders(orders);
            // A full reset always counts as a change, even when it sets the same or an empty list.
            return true;
        }
    }

    public void setOrders(List<CustomerOrder> orders){
        // A fresh list is taken so later changes to the caller's list do not alter the adapter
        // without a notify.
        this.orders = new ArrayList<>();
        if (orders != null){
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void appendOrders(List<CustomerOrder> orders){
        if (orders == null||orders.size()==0){
            return;
        }
        if (this.orders == null){
            this.orders = new ArrayList<>();
        }
        // The insert position is read before addAll; reading it after would point past the new
        // rows.
        int size = getItemCount();
        this.orders.addAll(orders);
        notifyItemRangeInserted(size,orders.size());
    }

    @Override
    public CustomerOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_order_2,parent,false));
    }

    @Override
    public void onBindViewHolder(final CustomerOrderViewHolder holder, int position) {
        final CustomerOrder order = orders.get(position);
        holder.state.setText(order.state);
        holder.lv.setAdapter(new CustomerOrderProductsAdapter(order.products));
        // The date is parsed and reformatted so every row shows the same pattern whatever format
        // the order carries.
        holder.date.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parse(order.date)));
        holder.order_no.setText(StringUtils.create().appendText("订单号：").appendOrDefault(order.orderNo,"无").toString());
        holder.seller.setText(order.sellerName);
        holder.img.setImageResource(PayChannelIcons.getIconRes(order.payId));
        holder.pay_way.setText(StringUtils.create().append(order.payName).appendText("收款").toString());
        SpannableStringBuilder ssb = new SpannableStringBuilder("" + order.getProductsNum()).append("件商品，实付款￥")
                .append(order.actualPayment);
        holder.info.setText(ssb);

        if (showDateHeaders){
            // The date header is shown only when the day differs from the previous order's day
            long d = DateParser.toMillis(order.date);
            int prevP = position -1;
            // The first row has no previous order, so it compares against time 0, whose day never
            // matches a real order, and its header always shows.
            long prevD = (prevP >= 0&&prevP<orders.size()) ? DateParser.toMillis(orders.get(prevP).date) : 0;
            String dst = DateUtils.format("yyyy-MM-dd", d);
            String prevDst = DateUtils.format("yyyy-MM-dd", prevD);
            holder.dateTitle.setText(dst);
            // Visibility is set on every bind because recycled holders keep the state of the row
            // they showed before.
            holder.dateLayout.setVisibility(StringUtils.isEqual(dst,prevDst)?View.GONE:View.VISIBLE);
        }

        // The inner product list would otherwise take the tap, so its item clicks open the same
        // detail as the row.
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOrderDetail(view.getContext(),order);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(v.getContext(),order);
            }
        });
    }

    void openOrderDetail(Context context,CustomerOrder order){
        // Nothing starts for a null order; the context passed in must be able to start an
        // activity.
        if (order != null) {
            context.startActivity(new Intent(context, OrderDetailActivity.class)
                    .putExtra("orderid", order.orderNo)
                    .putExtra("state", order.state)
                    .putExtra("seller", order.salesId)
                    .putExtra("ordersource", order.orderSource));
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Holds the views of one order row; fields are filled by ButterKnife.bind.
     */
    public class CustomerOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateLayout) View dateLayout;
        @BindView(R.id.dateTitle) TextView dateTitle;
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.state) TextView state;
        @BindView(R.id.lv) ListView lv;
		@BindView(R.id.order_no) TextView order_no;
		@BindView(R.id.seller) TextView seller;
        @BindView(R.id.pay_way) TextView pay_way;
		/**
		 * This id comes from the butterknife R class, not the app's, so the layout must use that
		 * id.
		 */
		@BindView(butterknife.R.id.info) TextView info;

        public CustomerOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
