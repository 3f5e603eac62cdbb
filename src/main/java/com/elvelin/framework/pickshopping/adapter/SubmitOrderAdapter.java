package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.SubmitOrderGoodsEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Lists the goods of an order being submitted. Callers fill the list from getList() and then
 * notify the adapter.
 */
public class SubmitOrderAdapter extends BaseAdapter {
    Context context;
    ArrayList<SubmitOrderGoodsEntity> list;

    public ArrayList<SubmitOrderGoodsEntity> getList() {
        return this.list;
    }

    public SubmitOrderAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The list is package-visible and could be replaced with null, so the count falls back to
        // 0.
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            // The row is inflated without a parent, so root layout params in the item layout are
            // ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.submit_order_activity_item, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.submit_order_activity_item_shopimage);
            holder.title = (TextView) convertView
                    .findViewById(R.id.submit_order_activity_item_Merchandise_Title);
            holder.sku = (TextView) convertView
                    .findViewById(R.id.submit_order_activity_item_sku);
            holder.price = (TextView) convertView
                    .findViewById(R.id.submit_order_activity_item_Price);
            holder.num = (TextView) convertView
                    .findViewById(R.id.submit_order_activity_item_num);
            holder.specialPrice = (TextView) convertView
                    .findViewById(R.id.submit_order_activity_item_special_price);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        SubmitOrderGoodsEntity submitOrderGoodsEntity = list.get(position);
        ImageLoader2.displayImage(context, submitOrderGoodsEntity.getImage(), holder.image);
        holder.title.setText(submitOrderGoodsEntity.getTitle());
        holder.sku.setText(submitOrderGoodsEntity.getSku());
        // getPrice() must be a numeric string. null throws NullPointerException and non-numeric
        // text throws NumberFormatException.
        holder.price.setText("￥" + PriceFormatter.format(Double.parseDouble(submitOrderGoodsEntity.getPrice())));
        holder.num.setText("X " + submitOrderGoodsEntity.getNum());
        String specialPriceType = submitOrderGoodsEntity.getSpecialPriceType();
        // getSpecialPriceType() must not be null. "1" shows the special-price tag and "2" shows
        // the promotion tag. Anything else hides the badge, which is reset on each call so
        // recycled rows stay correct.
        if (specialPriceType.equals("1")) {
            holder.specialPrice.setVisibility(View.VISIBLE);
            holder.specialPrice.setText("特价");
        } else if (specialPriceType.equals("2")) {
            holder.specialPrice.setVisibility(View.VISIBLE);
            holder.specialPrice.setText("促销");
        } else {
            holder.specialPrice.setVisibility(View.GONE);
        }

        return convertView;
    }

    class OrderViewHolder {
        ImageView image;
        TextView title;
        TextView sku;
        TextView price;
        TextView num;
        TextView specialPrice;
    }
}
