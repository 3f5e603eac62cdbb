package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.elvelin.framework.http.response.entity.MainPageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pages.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<MainPageEntity> list = new ArrayList<>();

    public BannerPagerAdapter(Context context, List<MainPageEntity> items) {
        this.context = context;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<MainPageEntity> getList() {
        return list;
    }

    /** Endless: the pages repeat the items, the page's item being position % count. */
    public List<MainPageEntity> getData() {
        return getList();
    }

    @Override
    public int getCount() {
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
        view.setContentDescription(String.valueOf(list.get(position % list.size())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
