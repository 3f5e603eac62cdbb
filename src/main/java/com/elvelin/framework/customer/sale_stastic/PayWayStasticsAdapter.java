package com.elvelin.framework.customer.sale_stastic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.PayChannelIcons;
import com.elvelin.framework.customer.entity.PayWayStastic;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * RecyclerView adapter for per-payment-way order and return totals; a tap reports the item to the
 * listener.
 */
class PayWayStasticsAdapter extends RecyclerView.Adapter<PayWayStasticsAdapter.PayWayStasticViewHolder> {

    Context context;
    public List<PayWayStastic> payWays;

    public PayWayStasticsAdapter(Context context, OnPayWayItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list is kept as given, not copied, so later edits to it show only after another notify.
     */
    public void setPayWays(List<PayWayStastic> items) {
        payWays = items;
        notifyDataSetChanged();
    }

    @Override
    public PayWayStasticViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayWayStasticViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_way_stastic,parent,false));
    }

    OnPayWayItemClickListener listener;
    @Override
    public void onBindViewHolder(@NonNull PayWayStasticViewHolder holder, int position) {
        final PayWayStastic payWay = payWays.get(position);
        holder.name.setText(payWay.payName);
        // orderNum + "" is never empty, so the default "0" only applies if the concatenation
        // yields an empty string, which it cannot.
        holder.order_num.setText(StringUtils.obtain().appendOrDefault(payWay.orderNum + "", "0").appendText("笔").build());
        holder.order_amount.setText(StringUtils.obtain().appendText("+￥").appendOrDefault(payWay.orderAmount,"0").build());
        holder.return_num.setText(StringUtils.obtain().appendOrDefault(payWay.returnOrderNum + "", "0").appendText("笔").build());
        // Return amounts are also prefixed with "+￥".
        holder.return_amount.setText(StringUtils.obtain().appendText("+￥").appendOrDefault(payWay.returnOrderAmount,"0").build());
        ImageLoader2.load(holder.img, "res:///" + PayChannelIcons.getIconRes(payWay.payId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; taps are then ignored.
                if (listener != null){
                    listener.onPayWayItemClickListener(payWay);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }


    /**
     * Holds the views of one payment-way row, filled by ButterKnife.bind.
     */
    public class PayWayStasticViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img) SimpleDraweeView img;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.order_num) TextView order_num;
        @BindView(R.id.order_amount) TextView order_amount;
        @BindView(R.id.return_num) TextView return_num;
        @BindView(R.id.return_amount) TextView return_amount;

        public PayWayStasticViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the tapped payment way.
     */
    public interface OnPayWayItemClickListener{
        void onPayWayItemClickListener(PayWayStastic payWay);
    }
}
