package com.elvelin.framework.adapter;

import android.content.Context;

import com.elvelin.framework.activity.entity.MainPageV2Entity;

import java.util.List;

/** The goods of a home page section (activity_C, activity_D_3) as banner pages; a page opens its goods' jump. */
public class GoodsPagerAdapter extends BannerPagerAdapter<MainPageV2Entity.MainPageV2GoodsEntity> {

    public GoodsPagerAdapter(Context context, List<MainPageV2Entity.MainPageV2GoodsEntity> list, int screenWidth) {
        super(context, list, screenWidth);
    }
}
