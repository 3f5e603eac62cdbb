package com.elvelin.framework.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.entry.CouponImageEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Backs a list of coupon images; callers fill it through getList() and then call
 * notifyDataSetChanged().
 */
public class CouponImageListAdapter extends BaseAdapter {
    Context context;

    ArrayList<CouponImageEntity> list;
    /**
     * Returns the live backing list rather than a copy, so edits made through it show only after
     * notifyDataSetChanged().
     */
    public ArrayList<CouponImageEntity> getList() {
        return list;
    }

    public CouponImageListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<CouponImageEntity>();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponImageViewHolder holder;
        // Holder pattern: a recycled row keeps its ImageView in its tag, so findViewById runs only
        // once per inflated row.
        if (convertView == null) {
            holder = new CouponImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adsenseimg_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.adsenseimg_img);
            convertView.setTag(holder);
        } else {
            holder = (CouponImageViewHolder) convertView.getTag();
        }
            CouponImageEntity entity = list.get(position);
            // The transparent drawable is used for the placeholder and both fallback images, so a
            // failed load leaves the slot empty.
            ImageLoader2.displayImage(context, entity.img_url, holder.image,
                    R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);
        return convertView;
    }

    class CouponImageViewHolder {
        ImageView image;
    }
}
