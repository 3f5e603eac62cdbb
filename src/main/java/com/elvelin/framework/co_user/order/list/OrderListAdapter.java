package com.elvelin.framework.co_user.order.list;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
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

import com.elvelin.framework.co_user.order.Order;
import com.elvelin.framework.co_user.order.OrderStatusHelper;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Binds each order to a card whose action buttons depend on the order's state string; the list and
 * listener are held as given.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderVH> {
    List<Order> orders;
    OnActionListener actionListener;

    public OrderListAdapter(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public OrderVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderVH holder, int position) {
        // Throws if called while orders is null; getItemCount returns 0 then, so RecyclerView does
        // not bind in that case.
        final Order order = orders.get(position);
        // Listeners are replaced on every bind because holders are recycled; each closure captures
        // the order for this position only.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onDetail(order);
            }
        });
        holder.client.setText(order.clientName);
        holder.order_no.setText(order.orderNo);
        holder.state.setText(OrderStatusHelper.getStatusText(order.state));

        // A new products adapter is built per bind, so a recycled row never shows the previous
        // order's products.
        holder.lv.setAdapter(new OrderProductsAdapter(order.products));
        // Tapping a product row opens the same order detail as tapping the card.
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionListener != null)
                    actionListener.onDetail(order);
            }
        });

        holder.time.setText("下单时间："+order.createTime);

        // Builds text such as "共2件￥" followed by the formatted amount; only the part from "￥"
        // onward is styled.
        SpannableStringBuilder msg = new SpannableStringBuilder("共")
                .append(order.count+"").append("件").append("￥").append(NumberUtils.formatPrice(order.amount));
        // indexOf finds the first "￥"; the spans then run to the end of the text, covering the
        // currency sign and the price.
        int index = msg.toString().indexOf("￥");
        // 13 is in dp because the second argument is true, so the price size scales with screen
        // density.
        msg.setSpan(new AbsoluteSizeSpan(13,true),index,msg.length(),SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(0xff191a1c),index,msg.length(),SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.info.setText(msg);

        // Every branch sets the visibility of all four action views, because a recycled holder
        // keeps whatever the last order left visible.
        if(order.isActionHidden()) {
            holder.action_layout.setVisibility(View.GONE);
            holder.action.setVisibility(View.GONE);
            holder.action0.setVisibility(View.GONE);
            holder.action1.setVisibility(View.GONE);
        } else {
            // States "100" and "0" give identical buttons: upload payment proof as the main
            // action, and cancel.
            if ("100".equals(order.state)) {
                holder.action_layout.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("上传付款凭证");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onUploadPaymentInfo(order);
                    }
                });

                holder.action0.setVisibility(View.GONE);

                holder.action1.setVisibility(View.VISIBLE);
                holder.action1.setText("取消订单");
                holder.action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onCancel(order);
                    }
                });
            } else if ("0".equals(order.state)) {
                holder.action_layout.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("上传付款凭证");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onUploadPaymentInfo(order);
                    }
                });

                holder.action0.setVisibility(View.GONE);

                holder.action1.setVisibility(View.VISIBLE);
                holder.action1.setText("取消订单");
                holder.action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onCancel(order);
                    }
                });
            } else if ("101".equals(order.state)) {
                holder.action_layout.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("确认收货");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onConfirmReception(order);
                    }
                });

                holder.action0.setVisibility(View.GONE);

                holder.action1.setVisibility(View.VISIBLE);
                holder.action1.setText("查看物流信息");
                holder.action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if ("3".equals(order.state)) {
                holder.action_layout.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("再次购买");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onBuyAgain(order);
                    }
                });

                holder.action0.setVisibility(View.VISIBLE);
                holder.action0.setText("删除");
                holder.action0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onRemove(order);
                    }
                });


                holder.action1.setVisibility(View.GONE);
            }else if ("11".equals(order.state)) {
                holder.action_layout.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("再次购买");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onBuyAgain(order);
                    }
                });

                holder.action0.setVisibility(View.VISIBLE);
                holder.action0.setText("删除");
                holder.action0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onRemove(order);
                    }
                });


                holder.action1.setVisibility(View.GONE);
            } else {
                holder.action_layout.setVisibility(View.GONE);
                holder.action.setVisibility(View.GONE);
                holder.action0.setVisibility(View.GONE);
                holder.action1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setOrders.
        return orders == null ? 0 : orders.size();
    }

    /**
     * The list is stored without copying and the whole list is redrawn; later changes to the
     * caller's list show only after another notify.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public static class OrderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.client) TextView client;
        @BindView(R.id.state) TextView state;
        @BindView(R.id.lv) ListView lv;

        @BindView(R.id.action_layout) View action_layout;
        @BindView(R.id.action) TextView action;
        @BindView(R.id.action0) TextView action0;
        @BindView(R.id.action1) TextView action1;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.info) TextView info;
        @BindView(R.id.order_no) TextView order_no;

        /**
         * Backgrounds are built once per holder, not per bind, because they do not depend on the
         * order.
         */
        public OrderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(0xffffd04b);
                drawable.setStroke(DensityUtils.dp2px(action.getContext(), 0.5f), 0xffffd04b);
                // The radius is half the height from the layout params, which gives pill-shaped
                // ends. This only works when the layout sets a fixed pixel height; MATCH_PARENT or
                // WRAP_CONTENT are negative constants and give a negative radius.
                drawable.setCornerRadius(action.getLayoutParams().height/2);
                action.setBackground(drawable);
            }

            {
                // action0 and action1 get only a grey outline with no fill, unlike the filled
                // yellow main action.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(DensityUtils.dp2px(action0.getContext(), 0.5f), 0xff888e99);
                drawable.setCornerRadius(action0.getLayoutParams().height/2);
                action0.setBackground(drawable);
            }

            {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(DensityUtils.dp2px(action1.getContext(), 0.5f), 0xff888e99);
                drawable.setCornerRadius(action1.getLayoutParams().height/2);
                action1.setBackground(drawable);
            }
        }
    }

    /**
     * Callbacks for each card action; every call site checks for a null listener first.
     */
    public static interface OnActionListener {

        void onDetail(Order order);

        void onUploadPaymentInfo(Order order);

        void onCancel(Order order);

        void onConfirmReception(Order order);

        void onBuyAgain(Order order);

        void onRemove(Order order);
    }

}
