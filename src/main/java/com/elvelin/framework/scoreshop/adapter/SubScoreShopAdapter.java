package com.elvelin.framework.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.activity.ScoreShopGoodsBuy;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Score-shop goods. Each row has a buy button that opens ScoreShopGoodsBuy for that item.
 */
public class SubScoreShopAdapter extends BaseAdapter {
    Context context;
    String filePath;
    ArrayList<ScoreShopGoodsEntry> list;
    public boolean selectable;
    public String producturl;
    public boolean selectAll;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    UserEntity userEntity;

    public ArrayList<ScoreShopGoodsEntry> getList() {
        return list;
    }

    public SubScoreShopAdapter(UserEntity userEntity,Context context) {
        this.userEntity=userEntity;
        this.context = context;
        list = new ArrayList<ScoreShopGoodsEntry>();
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubScoreViewHolder holder;
            if (convertView == null) {
                holder = new SubScoreViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_scoreshopping_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.scoreshopping_item_image);
                holder.buyButton = (ImageView)convertView.findViewById(R.id.scoreshop_item_buy);
                holder.title = (TextView) convertView.findViewById(R.id.scoreshop_Title);
                holder.score = (TextView) convertView.findViewById(R.id.scoreshop_score);
                holder.yuan = (TextView)convertView.findViewById(R.id.scoreshop_yuan);
                holder.dui = (TextView)convertView.findViewById(R.id.scoreshop_dui);
                holder.marketPrice = (TextView)convertView.findViewById(R.id.scoreshop_marketPrice);
                convertView.setTag(holder);
            } else {
                holder = (SubScoreViewHolder) convertView.getTag();
            }
            ScoreShopGoodsEntry entry = list.get(position);
            ImageLoader2.displayImage(context, entry.img_url, holder.image);//set bitmap
            // Both values are parsed as doubles and cut to whole points. A null, blank or
            // non-numeric value is shown as empty.
            String integral_money = points(entry.zintegral_money);
            String zintegral = points(entry.zintegral);
            holder.title.setText(entry.good_name);
            holder.score.setText(integral_money+"");
            // zmoney_integral is shown as it arrives, without parsing, as the cash part of the
            // price.
            holder.yuan.setText("积分(+" + entry.zmoney_integral + "元)");
            holder.dui.setText(zintegral+"积分");
            holder.marketPrice.setText(entry.zmoney+"元");
            holder.buyButton.setBackgroundResource(R.drawable.scoreshop_gou);
            // good_store is never used after this line.
            final String good_store = entry.good_store;
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The product base URL is read from preferences at click time, so the newest
                    // saved value is used. It may be null.
                    String activityUrl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
                    Intent intent = new Intent(context, ScoreShopGoodsBuy.class);
                    intent.putExtra("UserEntity",userEntity);
                    // The item is looked up again by position at click time, so changes to the
                    // list after binding decide which entry is sent.
                    intent.putExtra("ScoreShopGoodsEntry", list.get(position));
                    intent.putExtra("producturl", activityUrl);
                    context.startActivity(intent);
                }
            });
        return convertView;
    }

    /** The value cut to whole points, or empty when it is null, blank or not a number. */
    public static String points(String value) {
        try {
            return (long)Double.parseDouble(value) + "";
        } catch (NumberFormatException | NullPointerException e) {
            // leave the unparsable value empty
            return "";
        }
    }

    public class SubScoreViewHolder {

        ImageView image, buyButton;
        TextView title,score,yuan,dui,marketPrice;
    }
}
