package com.elvelin.framework.scoreshop.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * A goods of the score shop.
 */
public class ScoreShoppingPutawayDetailActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品详情");
    }
}
