package com.elvelin.framework.adapter;

import android.content.Context;

import com.elvelin.framework.http.response.entity.MainPageV3Entity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;

import java.util.List;

/** The home tab's advertising banners: the adverts of AdsenseAdapter, given at once. */
public class MainPageAdapter extends AdsenseAdapter<MainPageV3Entity> {

    /** user: the seller the adverts were asked for. */
    public MainPageAdapter(Context context, List<MainPageV3Entity> items, UserEntity user) {
        super(context);
        if (items != null) {
            getList().addAll(items);
        }
    }
}
