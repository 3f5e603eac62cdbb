package com.elvelin.framework.activity.adapter;

import android.content.Context;

import com.elvelin.framework.activity.entity.MainPageV2Entity;

/** The goods of a home page activity section (activity_A_1, _A_2, _A_3, _A_5) in a row that scrolls sideways. */
public class ActivityEntryAdapter extends HorizontalGoodsAdapter {

    public ActivityEntryAdapter(Context context, MainPageV2Entity.MainPageV2SubEntity entry, int screenWidth, String type) {
        super(context, entry.Data, screenWidth, type);
    }
}
