/*
 * A screen that only sets its title when created; it gets ActivityStack registration, toasts and
 * the other helpers from SuperActivity.
 */
package com.elvelin.framework.bands.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Where the seller picks brands.
 */
public class SelectBandsActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择品牌");
    }
}
