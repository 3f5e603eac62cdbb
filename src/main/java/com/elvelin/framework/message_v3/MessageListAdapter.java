/*
 * Adapts a list of MessageBase items into rows, choosing a holder class from each item's getType()
 * value: 1 system, 2 order link, 3 tip and 4 banner, all inflating the same item_message_1 layout.
 * The base holder writes the time and a two-line text whose first line, the title, is styled. Each
 * subclass then decides whether the extra layout view is shown. Only order-link holders with a
 * clickable message show it and open an order detail screen on tap.
 */
package com.elvelin.framework.message_v3;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.BaseListAdapter;
import com.elvelin.framework.message_v3.entity.BannerMessage;
import com.elvelin.framework.message_v3.entity.MessageBase;
import com.elvelin.framework.message_v3.entity.OrderMessage;
import com.elvelin.framework.message_v3.entity.SystemMessage;
import com.elvelin.framework.message_v3.entity.TipMessage;
import com.elvelin.framework.order.detail.mall_order.OrderDetailActivity;
import com.selberix.asdsellerapk.R;

class MessageListAdapter extends BaseListAdapter<MessageBase, RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is used raw, so the subclass bind receives the item through a cast. An item
        // whose getType() does not match its class, for example a SystemMessage reporting 2, would
        // throw ClassCastException here.
        bindHolder((MessageItemVH) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MessageItemVH createHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {
            return new SystemVH(inflater.inflate(R.layout.item_message_1, parent, false));
        }

        if (viewType == 2) {
            return new OrderLinkVH(inflater.inflate(R.layout.item_message_1, parent, false));
        }

        if (viewType == 3) {
            return new TipVH(inflater.inflate(R.layout.item_message_1, parent, false));
        }

        if (viewType == 4) {
            return new BannerVH(inflater.inflate(R.layout.item_message_1, parent, false));
        }

        return null;
    }

    public void bindHolder(@NonNull MessageItemVH holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks getItemViewType or bindHolder
        // for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    public abstract static class MessageItemVH<T extends MessageBase> extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.tv)
        TextView tv;

        @BindView(R.id.layout)
        View layout;

        public MessageItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(T t) {
            time.setText(t.time);

            // For title "Paid" and content "ok", the text is Paid, a newline, then ok. Both spans
            // cover indices 0 to 3, so only the title gets the dark color and 14dp size, while the
            // content keeps the TextView's own style.
            SpannableStringBuilder ssb = new SpannableStringBuilder().append(t.title).append('\n').append(t.content);
            ssb.setSpan(new ForegroundColorSpan(0xFF191A1C), 0, t.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true argument makes 14 a size in density-independent pixels rather than raw
            // pixels.
            ssb.setSpan(new AbsoluteSizeSpan(14, true), 0, t.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ssb);
        }
    }

    public static class SystemVH extends MessageItemVH<SystemMessage> {

        public SystemVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(SystemMessage m) {
            super.bind(m);
            layout.setVisibility(View.GONE);
        }
    }

    // 点击跳订单
    public static class OrderLinkVH extends MessageItemVH<OrderMessage> {

        public OrderLinkVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderMessage message) {
            super.bind(message);

            // The listener is set or cleared on every bind because holders are reused. Without the
            // else branch, a recycled holder would keep opening the previous message's order.
            layout.setVisibility(message.clickable ? View.VISIBLE : View.GONE);
            if (message.clickable) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context c = v.getContext();
                        // mallOrder picks between the mall order screen, started through its
                        // startWith helper, and the cashier v2 order screen, which takes the id in
                        // the "orderid" extra.
                        if (message.mallOrder) {
                            OrderDetailActivity.startWith(c, message.orderId);
                        } else {
                            c.startActivity(new Intent(c, com.elvelin.framework.cashier.v2.OrderDetailActivity.class)
                                    .putExtra("orderid", message.orderId));
                        }
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    public static class BannerVH extends MessageItemVH<BannerMessage> {

        public BannerVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BannerMessage message) {
            super.bind(message);
            layout.setVisibility(View.GONE);
        }
    }

    public static class TipVH extends MessageItemVH<TipMessage> {

        public TipVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TipMessage message) {
            super.bind(message);
            layout.setVisibility(View.GONE);
        }
    }

}
