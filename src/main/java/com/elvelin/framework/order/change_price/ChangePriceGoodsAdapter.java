package com.elvelin.framework.order.change_price;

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
import com.elvelin.framework.util.NumberUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter for the goods rows of the change-price screen; rows come from setGoodsList and each
 * row's button hands its item to the listener.
 */
public class ChangePriceGoodsAdapter extends RecyclerView.Adapter {
    public interface OnChangePriceListener{
        void onChangePrice(MallOrderListResponse.ResOrderProductWithChangedPrice goods);
    }

    private Context context;

    public ChangePriceGoodsAdapter(Context context, OnChangePriceListener listener) {
        super();

        this.context = context;
        this.listener = listener;
    }

    private OnChangePriceListener listener;

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        SimpleDraweeView goods_img;

        @BindView(R.id.goods_name)
        TextView goods_name;

        @BindView(butterknife.R.id.info)
        TextView info;

        @BindView(R.id.action)
        TextView action;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_order_new_detail_goods_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((GoodsViewHolder) holder, position);
    }

    public void bindGoodsItem(@NonNull GoodsViewHolder holder, int position) {
        // Reads the item by the holder's adapter position, not the bound position; after an
        // unrefreshed removal this can be NO_POSITION (-1) and get would throw.
        MallOrderListResponse.ResOrderProductWithChangedPrice goods = goodsList.get(holder.getAdapterPosition());
        ImageLoader2.load(holder.goods_img, goods.img);
        holder.goods_name.setText(goods.goodsname);

        StringBuilder builder = new StringBuilder();
        // BigDecimal is built from the raw price, so NumberUtils.format sees the same value that
        // was stored; nums is appended unformatted.
        builder.append("原价格：").append(NumberUtils.format(new BigDecimal(goods.price))).append("    x").append(goods.nums);
        // The second line appears only when changedPrice differs from price, so an unchanged item
        // shows a single line.
        if (goods.changedPrice != goods.price) {
            builder.append("\n").append("改后价格：").append(NumberUtils.format(new BigDecimal(goods.changedPrice))).append("    x").append(goods.nums);
        }
        holder.info.setText(builder);

        holder.action.setText("修改价格");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures this row's goods object, so a recycled holder gets a fresh
                // listener on every bind and never reports a stale item.
                listener.onChangePrice(goods);
            }
        });

        // The last item gets rounded bottom corners
        if (position == getItemCount() - 1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFBF0);
            // 13dp is converted per device, e.g. 13dp at density 3.0 gives 39px.
            int radius = DensityUtils.dpToPx(holder.itemView.getContext(), 13.0F);
            // The radii array runs top-left, top-right, bottom-right, bottom-left as x/y pairs, so
            // only the two bottom corners are rounded.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            holder.itemView.setBackground(drawable);
        } else {
            // Other rows get the same fill with square corners; both branches set a background so
            // a recycled last-row holder loses its rounding.
            holder.itemView.setBackgroundColor(0xFFFFFBF0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setGoodsList is called.
        return goodsList != null ? goodsList.size() : 0;
    }

    private List<MallOrderListResponse.ResOrderProductWithChangedPrice> goodsList;

    public void setGoodsList(List<MallOrderListResponse.ResOrderProductWithChangedPrice> goodsList) {
        // The list is kept by reference, not copied; later changes to it by the caller show only
        // after another notify.
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

}
