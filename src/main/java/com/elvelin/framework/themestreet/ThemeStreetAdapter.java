package com.elvelin.framework.themestreet;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.repository.bean.response.ThemeStreetResponse;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表_适配器ThemeStreet
 */
public class ThemeStreetAdapter extends RecyclerView.Adapter<ThemeStreetAdapter.ViewHolder> {

    List<ThemeStreetResponse.F4> items;

    ThemeStreetAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_street, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // items must be non-null here; getItemCount returns 0 while it is null, so no bind happens
        // then.
        final ThemeStreetResponse.F4 goods = items.get(position);
        com.elvelin.framework.pickshopping.util.ImageLoader2.loadImage(viewHolder.img.getContext(), goods.img_url, viewHolder.img, R.drawable.logo_gray, R.drawable.logo_gray, R.drawable.logo_gray, 0);
        if (!TextUtils.isEmpty(goods.lable_img)) {
            com.elvelin.framework.pickshopping.util.ImageLoader2.loadImage(viewHolder.ivTag.getContext(), goods.lable_img, viewHolder.ivTag, 0, 0, 0, 0);
            viewHolder.ivTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTag.setVisibility(View.GONE);
        }
        // A missing or non-numeric stock count parses to 0 and the item shows as sold out.
        int stores = 0;
        try {
            stores = Integer.parseInt(goods.store_nums);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sold out takes priority over the overseas and new badges.
        if (stores <= 0) {
            viewHolder.flag.setVisibility(View.VISIBLE);
            viewHolder.flag.setImageResource(R.drawable.pic_sold_out);
        } else {
            if (goods.is_SeaAmoy == 1) {
                viewHolder.flag.setVisibility(View.VISIBLE);
                viewHolder.flag.setImageResource(R.drawable.pic_haitao);
            } else if (goods.is_new == 1) {
                viewHolder.flag.setVisibility(View.VISIBLE);
                viewHolder.flag.setImageResource(R.drawable.pic_new_arrial);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same with or without a
                // badge.
                viewHolder.flag.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.tvName.setText(goods.good_name);
        viewHolder.mallPrice.setText("￥" + goods.sell_price);
        viewHolder.marketPrice.setText("市场价￥" + goods.market_price);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.root.getContext().startActivity(new Intent(viewHolder.root.getContext(), GoodsDetailActivity.class).putExtra("entity", goods.toGoodEntity()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list by reference and redraws everything.
     */
    public void setItems(List<ThemeStreetResponse.F4> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Appends a loaded page and animates only the inserted range, e.g. 20 existing plus 10 loaded
     * inserts positions 20 to 29.
     */
    public void addItems(List<ThemeStreetResponse.F4> loaded) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        int before = this.items.size();
        // addAll returns false for an empty page, so no empty insert is announced.
        if (this.items.addAll(loaded)) {
            this.notifyItemRangeInserted(before, loaded.size());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivTag)
        ImageView ivTag;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.flag)
        ImageView flag;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.mallPrice)
        TextView mallPrice;
        @BindView(R.id.marketPrice)
        TextView marketPrice;
        @BindView(R.id.buy)
        TextView buy;
        @BindView(R.id.root)
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strikes through the market price; setting the flags replaces the paint's existing
            // ones, so anti-aliasing is set again here.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

}
