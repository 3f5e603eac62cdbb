/*
 * Pager adapter that shows a copy of the store pictures as an endless loop. It copies the given
 * list once and reports a huge page count when the list is non-empty. It maps each page position
 * onto a picture by remainder. Each page gets a new centre-cropped image view that loads its
 * picture by URL.
 */
package com.elvelin.framework.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.store.response.entity.StoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The store pictures, one page each.
 */
public class StoreImagePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * This is a private copy, so later changes to the caller's list do not reach the pager. A null
     * list leaves it empty.
     */
    private final List<StoreEntity.ImgEntity> list = new ArrayList<>();

    public StoreImagePagerAdapter(Context context, List<StoreEntity.ImgEntity> items) {
        this.context = context;
        if (items != null) {
            list.addAll(items);
        }
    }

    public List<StoreEntity.ImgEntity> getImages() {
        return list;
    }

    /** Endless: the pages repeat the items, the page's item being position % count. */
    @Override
    public int getCount() {
        // An empty list gives 0 pages, so instantiateItem never takes a remainder by a size of 0.
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is identified by its own view, which instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 pictures, position 7 shows picture 7 % 3 = 1, and position 8 shows picture 2.
        ImageLoader2.display(context, list.get(position % list.size()).img_url, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This pairs with the addView above. Views are not reused: each page gets a new one.
        container.removeView((View) object);
    }
}
