/*
 * Pages a ViewPager endlessly through a copy of the given F2Entity items. Each page maps back to
 * an item by position modulo the item count. Each page is a fresh, center-cropped ImageView added
 * to the container, and destroyItem removes it again.
 */
package com.elvelin.framework.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.elvelin.framework.group.entity.F2Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The groupon banner pages.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Filled from the constructor's list, so later changes to that list do not show; getData
     * returns this copy itself.
     */
    private final List<F2Entity> list = new ArrayList<>();

    public BannerAdapter(Context context, List<F2Entity> items) {
        this.context = context;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<F2Entity> getData() {
        return list;
    }

    /** Endless: the pages repeat the items, the page's item being position % count. */
    @Override
    public int getCount() {
        // Zero pages when there are no items, which also keeps instantiateItem from taking a
        // modulo by zero.
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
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
        // Example: with 3 items, page 7 shows item 7 % 3 = 1, whose string form becomes the
        // content description.
        view.setContentDescription(String.valueOf(list.get(position % list.size())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
