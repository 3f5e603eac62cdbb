/*
 * A SuperActivity that only sets a fixed window title, after the parent's onCreate has run.
 */
package com.elvelin.framework.rebate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * The rebate mall.
 */
public class RebateMallActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("返利商城");
    }
}
