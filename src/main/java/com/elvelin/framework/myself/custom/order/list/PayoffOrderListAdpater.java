package com.elvelin.framework.myself.custom.order.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;
import com.elvelin.framework.myself.custom.order.detail.PayoffOrderDetailActivity;
import com.elvelin.framework.myself.custom.order.pay.PayChannelActivity;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for payoff orders; each row shows one order with its goods in a nested list and
 * action buttons chosen by order status.
 */
public class PayoffOrderListAdpater extends BaseAdapter {

    List<PayoffOrderEntity> data;
    Context context;
    OrderListListener orderListListener;
    /**
     * One formatter is shared by every row, so rows must be bound on a single thread;
     * SimpleDateFormat is not thread-safe.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public PayoffOrderListAdpater(Context context, @NonNull OrderListListener orderListListener) {
        this.context = context;
        this.orderListListener = orderListListener;
    }

    @Override
    public int getCount() {
        // Data stays null until setData or addData is called, so an empty list shows until then.
        return data == null ? 0 : data.size();
    }

    @Override
    public PayoffOrderEntity getItem(int position) {
        // Unlike getCount this does not guard against null data; it is only reached when getCount
        // is above zero.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setData or addData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse their holder, so every branch below must reset each view it touches
        // or stale state from a previous order remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payoff_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PayoffOrderEntity entity = getItem(position);

        ImageLoader2.loadImage(holder.img, entity.userimg, 20, 20, true);

        holder.title.setText(entity.getTitle());
        holder.time.setText("下单时间：" + entity.getTime(sdf));
        holder.state.setText(entity.getStatusDesc());
        holder.order_no.setText("订单号：" + entity.order_no);
        // The nested goods adapter is handed the order number together with its goods, so it is
        // refilled for each recycled row.
        holder.goodsAdapter.setData(entity.order_no, entity.goods);
        holder.info.setText(new StringBuilder("共").append(entity.getTotalNum()).append("件商品 合计：￥")
                .append(entity.order_amount).append("（含运费￥").append(entity.payable_freight).append("）"));

        // Status 1 shows pay and cancel, 3 and 4 show only delete, and 5 and every other status
        // hide the whole action area.
        if (entity.status == 1) {
            holder.action_layout.setVisibility(View.VISIBLE);
            holder.action.setVisibility(View.VISIBLE);
            holder.action0.setVisibility(View.VISIBLE);
            holder.action1.setVisibility(View.GONE);
            holder.action.setText("确认支付");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount goes under "data" and the order number under "orderNo"; the
                    // receiving activity reads these keys.
                    v.getContext().startActivity(new Intent(v.getContext(), PayChannelActivity.class)
                            .putExtra("data", entity.order_amount).putExtra("orderNo", entity.order_no));
                }
            });
            holder.action0.setText("取消支付");
            holder.action0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderListListener != null) {
                        orderListListener.onCancleOrder(entity);
                    }
                }
            });
        } else if (entity.status == 5) {
            holder.action_layout.setVisibility(View.GONE);
        } else if (entity.status == 4 || entity.status == 3) {
            holder.action_layout.setVisibility(View.VISIBLE);
            holder.action.setVisibility(View.GONE);
            holder.action0.setVisibility(View.GONE);
            holder.action1.setVisibility(View.VISIBLE);
            holder.action1.setText("删除订单");
            holder.action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderListListener != null) {
                        orderListListener.onRemoveOrder(entity);
                    }
                }
            });
        } else {
            holder.action_layout.setVisibility(View.GONE);
        }


        // The row click opens the detail screen directly by order number and does not go through
        // the listener's goDetail.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), PayoffOrderDetailActivity.class)
                        .putExtra("data", entity.order_no));
            }
        });
        return convertView;
    }


    /**
     * Keeps the caller's list without copying, so later addData calls change that same list.
     */
    public void setData(List<PayoffOrderEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<PayoffOrderEntity> data) {
        // Null or empty pages are ignored and trigger no redraw.
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.data == null) {
            // Sized to the incoming page when no list exists yet.
            this.data = new ArrayList<>(data.size());
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOrderListListener(OrderListListener orderListListener) {
        this.orderListListener = orderListListener;
    }

    public static class ViewHolder {

        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.action1)
        TextView action1;
        @BindView(R.id.action0)
        TextView action0;
        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.order_no)
        TextView order_no;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.action_layout)
        View action_layout;
        @BindView(R.id.lv)
        ListView lv;
        PayoffOrderGoodsAdpater goodsAdapter;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Each holder owns its own goods adapter, bound once to its nested list and reused as
            // the row is recycled.
            goodsAdapter = new PayoffOrderGoodsAdpater(ContextCompat.getColor(view.getContext(), R.color.gray_custom9));
            lv.setAdapter(goodsAdapter);
        }
    }

    public interface OrderListListener {
        UserEntity getUserEntity();

        void onCancleOrder(PayoffOrderEntity entity);

        void onRemoveOrder(PayoffOrderEntity entity);

        void goDetail(PayoffOrderEntity entity);
    }
}
