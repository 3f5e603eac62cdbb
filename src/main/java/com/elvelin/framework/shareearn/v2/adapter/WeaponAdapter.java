package com.elvelin.framework.shareearn.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.util.ShareEarnUtils;
import com.elvelin.framework.shareearn.v2.response.entity.WeaponEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for share-earn items. Each row shows an image, title, prices, coupon amount and
 * average profit, and has a share button that passes the seller id and the item's weapons_id.
 */
public class WeaponAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WeaponEntity> list;
    private UserEntity userEntity;

    /**
     * Returns the live backing list, not a copy. Callers add or replace items through it and must
     * then call notifyDataSetChanged so the view picks up the change.
     */
    public List<WeaponEntity> getList() {
        return list;
    }

    public WeaponAdapter(Context context, UserEntity userEntity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty rather than null, so getCount returns 0 until items are added.
        list = new ArrayList<>();
        this.userEntity = userEntity;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled. Each view is inflated once and keeps its ItemHolder in its tag, so later
     * binds skip the findViewById lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.activity_shareearn_v2_main_list_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img_url);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.sellPrice = (TextView) convertView.findViewById(R.id.sell_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
            holder.couponAmount = (TextView) convertView.findViewById(R.id.coupon_amount);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share);
            holder.averageProfit = (TextView) convertView.findViewById(R.id.average_profit);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // A recycled row still holds its old values, so every field and the share listener are set
        // again here for the new position.
        final WeaponEntity entity = list.get(position);

        ImageLoader2.display(holder.image, entity.img_url);
        holder.title.setText(entity.title);
        // The currency string goes before the price and after the coupon amount. For example, a
        // price of 99 with a currency string of "¥" shows "¥99".
        holder.sellPrice.setText(context.getString(R.string.money) + entity.sell_price);
        holder.marketPrice.setText(context.getString(R.string.share_earn_v2_main_list_item_market_price) + entity.market_price);
        holder.couponAmount.setText(entity.coupon_amount + context.getString(R.string.money_txt));

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userEntity must not be null by the time a share is clicked, or this throws.
                ShareEarnUtils.share(context, userEntity.getSeller_id(), entity.weapons_id);
            }
        });
        // String.valueOf is used because average_profit goes to setText; if it were an int,
        // setText would treat it as a resource id.
        holder.averageProfit.setText(String.valueOf(entity.average_profit));

        return convertView;
    }

    class ItemHolder {
        SimpleDraweeView image;
        TextView title;
        TextView sellPrice;
        TextView marketPrice;
        TextView couponAmount;
        LinearLayout shareLayout;
        TextView averageProfit;
    }

}
