package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.listener.ItemClickListener;
import com.elvelin.framework.listener.JumpClickListener;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pages: each shows its entry's image, and a tap opens what the entry's jump fields
 * choose. The entries are the home and shop banners (MainPageEntity) or the goods of a block of
 * the instalment page (MainPageV2GoodsEntity).
 */
public class BannerPagerAdapter<T> extends PagerAdapter {
    private final Context context;
    private final List<T> list = new ArrayList<>();
    private final int width;

    public BannerPagerAdapter(Context context, List<T> items) {
        this(context, items, 0);
    }

    /** screenWidth: the images are decoded at that width, in a 720:362 box. */
    public BannerPagerAdapter(Context context, List<T> items, int screenWidth) {
        this.context = context;
        this.width = screenWidth;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getData() {
        return list;
    }

    public List<T> getItems() {
        return list;
    }

    /** Endless: the pages repeat the items, the page's item being position % count. */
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
        SimpleDraweeView view = new SimpleDraweeView(context);
        T item = list.get(position % list.size());
        if (item instanceof MainPageEntity) {
            ImageUtils.load(view, ((MainPageEntity) item).img_url);
            view.setOnClickListener(new ItemClickListener((SuperActivity) context, (MainPageEntity) item));
        } else if (item instanceof MainPageV2Entity.MainPageV2GoodsEntity) {
            MainPageV2Entity.MainPageV2GoodsEntity goods = (MainPageV2Entity.MainPageV2GoodsEntity) item;
            ImageUtils.loadImage(view, goods.img, width, width * 362 / 720);
            view.setOnClickListener(new JumpClickListener((SuperActivity) context, goods));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
