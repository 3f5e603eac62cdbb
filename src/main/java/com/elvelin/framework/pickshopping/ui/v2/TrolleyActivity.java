package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * The shopping trolley.
 */
public class TrolleyActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
    }
}
