package com.elvelin.framework.smtred.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.smtred.entity.GiveSmtRedEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Same row layout and ids as GiveSmtRedAdapter, plus the new-entry tag that this list shows.
 */
public class GiveSmtRedRecordDetailAdapter extends BaseAdapter {
    ArrayList<GiveSmtRedEntity>  list;
    Context context;
    String filePath;

    public GiveSmtRedRecordDetailAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ArrayList<GiveSmtRedEntity> getList() {
        return this.list;
    }

    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GiveSmtRedRecordDetailItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new GiveSmtRedRecordDetailItemHolder();
            // The row layout is shared with GiveSmtRedAdapter, so givesmtren_new must exist in
            // givesmtred_user_item.
            view = LayoutInflater.from(this.context).inflate(R.layout.givesmtred_user_item, null);
            holder.image = view.findViewById(R.id.givesmtred_img);
            holder.name = view.findViewById(R.id.givesmtren_name);
            holder.time = view.findViewById(R.id.givesmtren_time);
            holder.amount = view.findViewById(R.id.givesmtred_amount);
            holder.newTag = view.findViewById(R.id.givesmtren_new);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiveSmtRedRecordDetailItemHolder) view.getTag();
        }
        GiveSmtRedEntity entity = this.list.get(i);
        ImageLoader2.loadImage(context, entity.logo, holder.image, R.drawable.givesmtred_user,
                R.drawable.givesmtred_user, R.drawable.givesmtred_user, 1);
        holder.name.setText(entity.mobile);
        holder.amount.setText(NetworkUtil.formatDecimal(entity.amount, 2)+context.getString(R.string.bountytask_part_yuan));
        holder.time.setText(entity.time);
        // "0" marks a new entry, which shows the tag
        if (entity.is_new.equals("0")) {
            // The tag's visibility is set in both branches, so a recycled view never keeps the tag
            // from an earlier row. A null is_new throws NullPointerException.
            holder.newTag.setVisibility(View.VISIBLE);
        }else {
            holder.newTag.setVisibility(View.GONE);
        }
        return view;
    }

    class GiveSmtRedRecordDetailItemHolder {
        ImageView image;
        TextView name;
        TextView time;
        TextView amount;
        TextView newTag;
    }

}
