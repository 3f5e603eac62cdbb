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
 * Adapter for the list of users who received a red packet. It owns its backing list, and callers
 * change it through getList() and then call notifyDataSetChanged.
 */
public class GiveSmtRedAdapter extends BaseAdapter {
    ArrayList<GiveSmtRedEntity> list;
    Context context;
    String filePath;

    public GiveSmtRedAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ArrayList<GiveSmtRedEntity> getList() {
        return this.list;
    }

    @Override
    public int getCount() {
        // The list is created in the constructor, so it is only null if a caller replaces the
        // field.
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so stable ids can't be used to tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GiveSmtRedItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new GiveSmtRedItemHolder();
            // Inflating with a null parent drops the root layout params from the XML, which is why
            // the InflateParams lint check is suppressed.
            view = LayoutInflater.from(this.context).inflate(R.layout.givesmtred_user_item, null);
            holder.image = view.findViewById(R.id.givesmtred_img);
            holder.name = view.findViewById(R.id.givesmtren_name);
            holder.time = view.findViewById(R.id.givesmtren_time);
            holder.amount = view.findViewById(R.id.givesmtred_amount);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiveSmtRedItemHolder) view.getTag();
        }
        GiveSmtRedEntity entity = this.list.get(i);
        ImageLoader2.loadImage(context, entity.logo, holder.image, R.drawable.givesmtred_user,
                R.drawable.givesmtred_user, R.drawable.givesmtred_user, 1);
        holder.name.setText(entity.mobile);
        // Amount is formatted to 2 decimals with the yuan suffix appended, for example an amount
        // of 5 becomes "5.00" plus that suffix.
        holder.amount.setText(NetworkUtil.formatDecimal(entity.amount, 2)+context.getString(R.string.bountytask_part_yuan));
        holder.time.setText(entity.time);
        return view;
    }

    class GiveSmtRedItemHolder {
        ImageView image;
        TextView name;
        TextView time;
        TextView amount;
    }

}
