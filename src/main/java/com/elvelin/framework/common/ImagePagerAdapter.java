/*
 * Serves a fixed array of ImageViews as ViewPager pages: instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, which isViewFromObject
 * compares by identity, and destroyItem removes it again. A view is in the container only while
 * its page is live.
 */
package com.elvelin.framework.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of ready image views.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final ImageView[] views;

    public ImagePagerAdapter(ImageView[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
