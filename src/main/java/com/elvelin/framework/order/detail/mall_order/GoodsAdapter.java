package com.elvelin.framework.order.detail.mall_order;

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
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Shows an order's goods read-only, with image, name, spec, price and quantity. The list is fixed
 * at construction.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    private Context context;
    private List<MallOrderListResponse.ResOrderProduct> products;

    public GoodsAdapter(Context context, List<MallOrderListResponse.ResOrderProduct> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_order_new_detail_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // The item is looked up by the holder's current adapter position, not by the position
        // argument.
        MallOrderListResponse.ResOrderProduct product = products.get(holder.getAdapterPosition());
        ImageLoader2.load(holder.goods_img, product.img);

        holder.goods_name.setText(product.goodsname);
        holder.goods_spec.setText(product.spec);
        // The price is formatted first, then placed into the money_param string resource, so the
        // resource must take one string argument.
        holder.goods_price.setText(String.format(context.getString(R.string.money_param),
                PriceFormatter.format(product.price)));
        // The quantity is turned into text so the num_param string resource can take it as a
        // string argument.
        holder.goods_num.setText(String.format(context.getString(R.string.num_param),
                String.valueOf(product.nums)));

        // the last item gets rounded bottom corners
        if (position == getItemCount()-1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xfffffbf0);

            // 13dp is converted to pixels, for example 39px at density 3.0.
            int cornerRadius = DensityUtils.dp2px(holder.itemView.getContext(), 13.f);

            // Radius pairs run top-left, top-right, bottom-right, bottom-left. Only the bottom
            // corners are rounded, so the last row closes the card.
            drawable.setCornerRadii(new float[]{0.f, 0.f, 0.f, 0.f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            holder.itemView.setBackground(drawable);
        } else {
            // The plain background must be reset, or a recycled last-row holder would keep its
            // rounded drawable in a middle row.
            holder.itemView.setBackgroundColor(0xfffffbf0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return products != null ? products.size() : 0;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        SimpleDraweeView goods_img;
        @BindView(R.id.goods_name)
        TextView goods_name;
        @BindView(R.id.goods_spec)
        TextView goods_spec;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.goods_num)
        TextView goods_num;

        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
