package com.elvelin.framework.order.detail.delivery_goods;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists an order's goods for delivery and offers to enter a serial number (IMEI) for each item
 * that needs one. Items stay empty until setProducts is called.
 */
public class DeliveryGoodsAdapter extends RecyclerView.Adapter<DeliveryGoodsAdapter.GoodsViewHolder> {

    private Context context;
    private List<MallOrderListResponse.ResOrderProductWithImei> products;

    /**
     * Called when the action button is tapped. It is not null-checked, so the constructor must
     * receive a non-null listener.
     */
    private OnGetImeiListner imeiListener;

    public DeliveryGoodsAdapter(Context context, OnGetImeiListner listener) {
        this.context = context;
        this.imeiListener = listener;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_order_new_detail_goods_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // The item is looked up by the holder's current adapter position, not by the position
        // argument.
        MallOrderListResponse.ResOrderProductWithImei product = products.get(holder.getAdapterPosition());
        ImageLoader2.load(holder.goods_img, product.img);

        holder.goods_name.setText(product.goodsname);
        // Text is the spec, plus a second "串号：" line only when the IMEI is non-empty.
        StringBuilder infoTx = new StringBuilder(product.spec);
        if (StringUtils.isNotEmpty(product.imei)) {
            infoTx.append("\n");
            infoTx.append("串号：");
            infoTx.append(product.imei);
        }
        holder.info.setText(infoTx);

        // The button shows only for items that need an IMEI. Its label switches to "重新录入" once an
        // IMEI has been entered.
        holder.action.setVisibility(product.needImei ? View.VISIBLE : View.GONE);
        holder.action.setText(product.needImei ? (StringUtils.isEmpty(product.imei) ? "录入串号" : "重新录入"  ) : null );
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects later list changes. It
                // is RecyclerView.NO_POSITION (-1) if the item was removed before the tap.
                imeiListener.onGetImei(holder.getAdapterPosition(), product);
            }
        });

        // the last item gets rounded bottom corners
        if (position == getItemCount()-1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xfffffbf0);

            // 13dp is converted to pixels for the screen density, for example 26px at density 2.0.
            int cornerRadius = DensityUtils.dp2px(holder.itemView.getContext(), 13.f);

            // The array holds radius pairs for top-left, top-right, bottom-right and bottom-left.
            // Only the two bottom corners are rounded.
            drawable.setCornerRadii(new float[]{0.f, 0.f, 0.f, 0.f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            holder.itemView.setBackground(drawable);
        } else {
            // The plain colour must be set here too, because a recycled holder may still carry the
            // rounded drawable from the last row.
            holder.itemView.setBackgroundColor(0xfffffbf0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be drawn before any data arrives.
        return products != null ? products.size() : 0;
    }

    /**
     * Replaces the list without copying it and redraws every row.
     */
    public void setProducts(List<MallOrderListResponse.ResOrderProductWithImei> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        SimpleDraweeView goods_img;
        @BindView(R.id.goods_name)
        TextView goods_name;
        @BindView(butterknife.R.id.info)
        TextView info;
        @BindView(R.id.action)
        TextView action;

        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnGetImeiListner{
        void onGetImei(int position, MallOrderListResponse.ResOrderProductWithImei product);
    }
}
