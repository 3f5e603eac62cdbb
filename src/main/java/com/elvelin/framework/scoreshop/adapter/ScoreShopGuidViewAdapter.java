package com.elvelin.framework.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Grid of coupons showing image, title and point cost. The selection flags, filePath, type and
 * producturl are only stored, not read, in this class.
 */
public class ScoreShopGuidViewAdapter extends BaseAdapter {
    Context context;
    String filePath;
    String type;
    ArrayList<ScoreShopCouponEntry> list;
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

    public ArrayList<ScoreShopCouponEntry> getList() {
        return list;
    }

    public ScoreShopGuidViewAdapter(UserEntity userEntity,Context context) {
        this.userEntity=userEntity;
        this.context = context;
        list = new ArrayList<ScoreShopCouponEntry>();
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
        // Every row reports id 0, so a list view cannot tell rows apart by id.
        return 0;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuidViewHolder holder;
            // Holder pattern: a recycled row keeps its views in its tag, so lookups run only once
            // per inflated row.
            if (convertView == null) {
                holder = new GuidViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_scoreshop_list_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                convertView.setTag(holder);
            } else {
                holder = (GuidViewHolder) convertView.getTag();
            }
            ScoreShopCouponEntry entry = list.get(position);

            ImageLoader2.displayImage(context, entry.ad_img, holder.image);
            holder.name.setText(entry.title);
            // Shows the point cost followed by the "积分" suffix.
            holder.score.setText(entry.point+"积分");

        return convertView;
    }

    public class GuidViewHolder {

        ImageView image;
        TextView name;
        TextView score;
    }
}
