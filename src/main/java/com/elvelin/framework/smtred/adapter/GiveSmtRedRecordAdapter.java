package com.elvelin.framework.smtred.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.smtred.entity.GiveSmtRedRecordEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Adapter for the red packets the seller has sent. Each row shows code, amount, end time, state,
 * password contents and claimed/total count.
 */
public class GiveSmtRedRecordAdapter extends BaseAdapter {
    ArrayList<GiveSmtRedRecordEntity> list;
    Context context;
    String filePath;

    public GiveSmtRedRecordAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public ArrayList<GiveSmtRedRecordEntity> getList() {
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
        GiveSmtRedRecordItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new GiveSmtRedRecordItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.givesmtred_record_item, null);
            holder.image = view.findViewById(R.id.givesmtred_record_img);
            holder.name = view.findViewById(R.id.givesmtren_name);
            holder.time = view.findViewById(R.id.givesmtren_time);
            holder.amount = view.findViewById(R.id.givesmtren_amount);
            holder.typeLayout = view.findViewById(R.id.lliner_type);
            holder.count = view.findViewById(R.id.givesmtred_ling);
            holder.typeLabel = view.findViewById(R.id.givesmtren_type);
            holder.receiveCount = view.findViewById(R.id.givesmtred_lingg);
            holder.contents = view.findViewById(R.id.givesmtren_kl);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiveSmtRedRecordItemHolder) view.getTag();
        }
        GiveSmtRedRecordEntity entity = this.list.get(i);
        holder.name.setText(context.getString(R.string.givesmtred_code) + entity.red_coding);
        // The amount is turned into a string before formatting, so a numeric field works here. It
        // is shown with a "￥" prefix and 2 decimals.
        holder.amount.setText(context.getString(R.string.givesmtred_jin) + "￥" + NetworkUtil.formatDecimal(entity.amount + "", 2));
        holder.time.setText(context.getString(R.string.givesmtred_jie) + entity.endtime);
        // Background and label depend on the record's state code
        if (entity.type.equals("0")) {
            holder.typeLayout.setBackgroundResource(R.color.color4);
            holder.typeLabel.setText(R.string.givesmtred_ling0);
        } else if (entity.type.equals("1")) {
            holder.typeLayout.setBackgroundResource(R.color.gray);
            holder.typeLabel.setText(R.string.givesmtred_ling1);
        } else if (entity.type.equals("2")) {
            holder.typeLayout.setBackgroundResource(R.color.gray);
            holder.typeLabel.setText(R.string.givesmtred_ling2);
        }
        holder.contents.setText(context.getString(R.string.givesmtred_kls) + entity.contents);
        // setText with a value that is not a CharSequence would resolve to setText(int) and look
        // up a resource id, so receive_count must be a string.
        holder.receiveCount.setText(entity.receive_count);
        // Rendered next to the received count as "/total" plus the unit suffix, for example "3"
        // then "/10" followed by that suffix.
        holder.count.setText("/" + entity.total_count+context.getString(R.string.givesmtred_ges));
        return view;
    }

    class GiveSmtRedRecordItemHolder {
        ImageView image;
        TextView name;
        TextView time;
        TextView amount;
        TextView count;
        TextView typeLabel;
        TextView receiveCount;
        TextView contents;
        LinearLayout typeLayout;
    }

}
