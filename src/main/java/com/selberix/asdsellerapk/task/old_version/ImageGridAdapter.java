package com.selberix.asdsellerapk.task.old_version;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.main.entity.ImgEntity;

import java.util.ArrayList;

/**
 * Grid adapter that shows each ImgEntity's img_url in a SimpleDraweeView; callers fill items
 * directly, as it starts empty.
 */
public final class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;

    public ImageGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SimpleDraweeViewHolder holder;
        // Recycled rows reuse the holder stored in the view tag, so inflation and findViewById run
        // once per row view.
        if (view == null) {
            holder = new SimpleDraweeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_published_grida, null);
            holder.draweeView = (SimpleDraweeView) view.findViewById(R.id.item_grida_image);
            view.setTag(holder);
        } else {
            holder = (SimpleDraweeViewHolder) view.getTag();
        }

        // Every element of items must be an ImgEntity or this cast throws.
        final ImgEntity item = (ImgEntity) items.get(position);

        ViewGroup.LayoutParams layoutParams = holder.draweeView.getLayoutParams();
        int width = layoutParams.width;
        holder.draweeView.setImageURI(item.img_url);
        return view;
    }
}
