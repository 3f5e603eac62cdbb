/*
 * Builds each goods cell in code, without a layout file: a vertical LinearLayout holding a square
 * image, a name of up to two lines and a price. The cell width is scaled from the screen so that
 * three cells fit across, at 220 of 720 units each. Binding loads the image at cell size, puts the
 * yuan sign before the price and attaches a JumpClickListener built from the goods entry.
 */
package com.elvelin.framework.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.listener.JumpClickListener;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The goods of a home page block in one row that scrolls sideways: image, name and price, three
 * to a 720-wide design; a tap opens what the goods' jump fields choose.
 */
public class HorizontalGoodsAdapter extends RecyclerView.Adapter<HorizontalGoodsAdapter.Holder> {
    private final Context context;
    private final List<MainPageV2Entity.MainPageV2GoodsEntity> list;
    /**
     * Integer math with the multiply done first, e.g. 1080 * 220 / 720 = 330 pixels; dividing
     * first would truncate 1080 / 720 to 1.
     */
    private final int itemWidth;

    /** type is the block's type (activity_B, ...); every block shows its goods alike. */
    public HorizontalGoodsAdapter(Context context, List<MainPageV2Entity.MainPageV2GoodsEntity> list, int screenWidth, String type) {
        this.context = context;
        this.list = list;
        this.itemWidth = screenWidth * 220 / 720;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView image = new SimpleDraweeView(context);
        // The image is an itemWidth square, the same size it is loaded at in onBindViewHolder.
        layout.addView(image, new LinearLayout.LayoutParams(itemWidth, itemWidth));
        TextView name = new TextView(context);
        name.setMaxLines(2);
        layout.addView(name);
        TextView price = new TextView(context);
        layout.addView(price);
        return new Holder(layout, image, name, price);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MainPageV2Entity.MainPageV2GoodsEntity goods = list.get(position);
        ImageUtils.loadImage(holder.image, goods.img, itemWidth, itemWidth);
        holder.name.setText(goods.name);
        // A null price shows empty text instead of "￥null", which string concatenation would
        // produce.
        holder.price.setText(goods.price == null ? "" : "￥" + goods.price);
        // context must be a SuperActivity; any other Context fails this cast when a row is bound.
        holder.itemView.setOnClickListener(new JumpClickListener((SuperActivity) context, goods));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView price;

        Holder(LinearLayout itemView, SimpleDraweeView image, TextView name, TextView price) {
            super(itemView);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }
}
