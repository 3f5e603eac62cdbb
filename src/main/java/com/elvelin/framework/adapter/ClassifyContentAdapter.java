package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.myshop.entity.ClassifyContentEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.List;

public class ClassifyContentAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassifyContentEntity> mContentList;

    /**
     * Raw List; the items must be ClassifyContentEntity or getView fails on the cast.
     */
    public ClassifyContentAdapter(List list, Context context) {
        this.mContext = context;
        this.mContentList = list;
    }

    @Override
    public int getCount() {
        return mContentList != null ? mContentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; any other out-of-range position still throws.
        return mContentList != null ? mContentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyContentItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.classify_content_adapter, null);
            holder = new ClassifyContentItemHolder();
            convertView.setTag(holder);

            holder.iconView = (ImageView) convertView.findViewById(R.id.goods_icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name_tv);
        } else {
            holder = (ClassifyContentItemHolder) convertView.getTag();
        }

        ClassifyContentEntity entity = mContentList.get(position);
        // A transparent placeholder is used for loading, empty and failed images, so a bad logo
        // leaves the slot blank instead of showing a stale recycled icon.
        ImageLoader2.displayImage(mContext, entity.getLogo(),
                holder.iconView,
                R.drawable.transparent,
                R.drawable.transparent,
                R.drawable.transparent,
                0);

        String name = entity.getName();
        holder.nameView.setText(name);
        return convertView;
    }

    class ClassifyContentItemHolder {
        ImageView iconView;
        TextView nameView;
    }
}
