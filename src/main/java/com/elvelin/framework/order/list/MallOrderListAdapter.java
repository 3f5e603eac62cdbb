package com.elvelin.framework.order.list;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.order.entity.OrderState;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one card per order, with its products in a nested list and at most one action button.
 */
class MallOrderListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    List<MallOrderListResponse.ResOrder> orders;
    OnActionListener listener;
    public int itemPadding;

    public MallOrderListAdapter(Context context, OnActionListener listener) {
        inflater = LayoutInflater.from(context);
        // Padding of 1 dp converted to pixels for the current screen density.
        itemPadding = DensityUtils.dip2px(context, 1.0F);
        this.listener = listener;
    }

    public interface OnActionListener {
        void onDetail(MallOrderListResponse.ResOrder order);

        void onSeeLogistics(MallOrderListResponse.ResOrder order);

        void onDeliver(MallOrderListResponse.ResOrder order);

        void onChangePrice(MallOrderListResponse.ResOrder order);
    }

    // Appends only the new orders when the list extends the current one, otherwise replaces it.
    // Returns false when nothing new was appended.
    public boolean replaceOrders(List<MallOrderListResponse.ResOrder> dataList) {
        boolean appended;
        // Appending needs a non-empty current list fully contained in the new one; for example
        // current [A,B] and new [A,B,C] appends only C.
        if (dataList != null &&
                orders != null &&
                orders.size() != 0 &&
                dataList.containsAll(orders)) {
            List<MallOrderListResponse.ResOrder> diffent = new ArrayList<>(dataList);
            // removeAll relies on ResOrder equality; without an equals override these are identity
            // comparisons.
            diffent.removeAll(orders);
            appended = diffent.size() > 0;
            appendOrders(diffent);
        } else {
            // A replacement counts as new content even when the new list is null or empty.
            appended = true;
            setOrders(dataList);
        }
        return appended;
    }

    public void setOrders(List<MallOrderListResponse.ResOrder> orders) {
        // A fresh copy is kept so later changes to the caller's list do not alter the adapter's
        // rows.
        this.orders = new ArrayList<>();
        if (orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void appendOrders(List<MallOrderListResponse.ResOrder> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // Position must be read before adding so the insert notification starts at the old end.
        final int originLength = getItemCount();
        orders.addAll(dataList);
        notifyItemRangeInserted(originLength, dataList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createOrderHolder(parent, viewType);
    }

    @NonNull
    public OrderVH createOrderHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderVH(inflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOrderHolder((OrderVH) holder, position);
    }

    public void bindOrderHolder(@NonNull OrderVH vh, int position) {
        final MallOrderListResponse.ResOrder order = orders.get(position);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetail(order);
                }
            }
        });
        vh.order_no.setText("订单号：" + order.order_no);
        OrderState os = order.getOrderState();
        vh.state.setText(os.getStateText());
        // A new products adapter is created on every bind because holders are recycled across
        // orders.
        vh.lv.setAdapter(new MallOrderProductsAdapter(order.goodslist));
        vh.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onDetail(order);
                }
            }
        });
        // Only the amount part, from the yen sign to the end, is coloured.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF191A1C);
        SpannableStringBuilder ssb = new SpannableStringBuilder("共")
                .append(order.getProductsCount() + "")
                .append("件商品，")
                .append("¥")
                .append(NumberUtils.format(new BigDecimal(order.order_amount)));
        // Example: 共3件商品，¥99.00 colours ¥99.00.
        ssb.setSpan(colorSpan, ssb.toString().indexOf("¥"), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        vh.info.setText(ssb);
        // Priority is deliver, then view logistics, then change price; only the first matching
        // flag, exactly "1", gets the button.
        if ("1".equals(order.can_delivery)) {
            vh.action_layout.setVisibility(View.VISIBLE);
            vh.action.setVisibility(View.VISIBLE);
            vh.action.setText("发货");
            vh.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeliver(order);
                    }
                }
            });
            // Secondary actions are hidden every time because a recycled holder may have shown
            // them.
            vh.action0.setVisibility(View.GONE);
            vh.action1.setVisibility(View.GONE);
        } else if ("1".equals(order.delivery)) {
            vh.action_layout.setVisibility(View.VISIBLE);
            vh.action.setVisibility(View.VISIBLE);
            vh.action.setText("查看物流");
            vh.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSeeLogistics(order);
                    }
                }
            });
            vh.action0.setVisibility(View.GONE);
            vh.action1.setVisibility(View.GONE);
        } else if ("1".equals(order.can_changprice)) {
            vh.action_layout.setVisibility(View.VISIBLE);
            vh.action.setVisibility(View.VISIBLE);
            vh.action.setText("修改价格");
            vh.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChangePrice(order);
                    }
                }
            });
            vh.action0.setVisibility(View.GONE);
            vh.action1.setVisibility(View.GONE);
        } else {
            // With no action, the whole row is hidden, while the action views keep their previous
            // state.
            vh.action_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    static public class OrderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.order_no)
        TextView order_no;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.action_layout)
        ViewGroup action_layout;
        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.action0)
        TextView action0;
        @BindView(R.id.action1)
        TextView action1;

        public OrderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The time line is never shown in this list.
            time.setVisibility(View.GONE);
        }
    }
}
