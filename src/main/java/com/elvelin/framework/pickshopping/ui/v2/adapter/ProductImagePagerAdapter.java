/*
 * Shows a list of strings as ViewPager pages that repeat without end. Each page is a new ImageView
 * carrying its string as content description, and that view is also the page's key.
 */
package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The product pictures, one page each.
 */
public class ProductImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> list = new ArrayList<>();

    /**
     * Copies the items, so later edits to the caller's list do not show; null means no pages.
     */
    public ProductImagePagerAdapter(Context context, List<String> items) {
        this.context = context;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<String> getItems() {
        return list;
    }

    /** Endless: the pages repeat the items, the page's item being position % count. */
    @Override
    public int getCount() {
        // Zero pages with no items keeps instantiateItem from taking a modulo by zero; with 3
        // items, page 7 shows item 1.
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
        view.setContentDescription(list.get(position % list.size()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
