package com.elvelin.framework.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.vip.entity.RankEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the rank screen; each row shows position, avatar, nickname and amount, filled
 * from the shared list returned by getList().
 */
public class RankAdapter extends BaseAdapter {
    private List<RankEntity> list;
    private Context context;
    private LayoutInflater inflater;

    public RankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy; callers fill it directly and must call
     * notifyDataSetChanged themselves.
     */
    public List<RankEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is reset on each call, including the background,
        // or a recycled row would keep a stale crown.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_vip_rank_item, null);
            viewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // rank is kept as text; only the exact strings "1", "2" and "3" get a crown, and null,
        // empty or any other value gets the transparent background.
        RankEntity rankEntity = list.get(position);
        viewHolder.rank.setText(rankEntity.rank);
        if (!TextUtils.isEmpty(rankEntity.rank) && rankEntity.rank.equals("1")) {
            viewHolder.rank.setBackgroundResource(R.drawable.crown_bang01);
        } else if (!TextUtils.isEmpty(rankEntity.rank) && rankEntity.rank.equals("2")) {
            viewHolder.rank.setBackgroundResource(R.drawable.crown_bang02);
        } else if (!TextUtils.isEmpty(rankEntity.rank) && rankEntity.rank.equals("3")) {
            viewHolder.rank.setBackgroundResource(R.drawable.crown_bang03);
        } else {
            viewHolder.rank.setBackgroundResource(R.drawable.transparent);
        }
        // The head image is loaded with 45 as the size argument and R.drawable.head as the
        // placeholder.
        ImageLoader3.load(context, rankEntity.head_img, viewHolder.head, 45, R.drawable.head);
        viewHolder.name.setText(rankEntity.nick_name);
        // The money prefix is joined directly to the amount, so a null amount shows as the prefix
        // plus "null".
        viewHolder.amount.setText(context.getString(R.string.money) + rankEntity.amount);
        return convertView;
    }

    class ViewHolder {
        //排名
        TextView rank;
        //头像
        ImageView head;
        //名称
        TextView name;
        //金额
        TextView amount;
    }
}
