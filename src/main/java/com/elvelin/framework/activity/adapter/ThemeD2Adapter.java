package com.elvelin.framework.activity.adapter;

import android.content.Context;

import com.elvelin.framework.activity.entity.MainPageV2Entity;

/** The goods of a home page theme section (activity_D_2) in a row that scrolls sideways. */
public class ThemeD2Adapter extends HorizontalGoodsAdapter {

    public ThemeD2Adapter(Context context, MainPageV2Entity.MainPageV2SubEntity entry, int screenWidth, String type) {
        super(context, entry.Data, screenWidth, type);
    }
}
