/*
 * Pages the given pictures one per page. Each page is a new center-cropped ImageView whose content
 * description is the entity's string form.
 */
package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures, one page each.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * A copy of the given items, empty when they are null; getList returns it live.
     */
    private final List<ImgEntity> list = new ArrayList<>();

    public ImagePagerAdapter(Context context, List<ImgEntity> items) {
        this.context = context;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<ImgEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Not endless: one page per entity, and 0 pages for none.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // String.valueOf gives the entity's toString, or "null" for a null entry.
        view.setContentDescription(String.valueOf(list.get(position)));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
