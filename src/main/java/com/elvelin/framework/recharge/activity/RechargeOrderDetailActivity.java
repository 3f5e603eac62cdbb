/*
 * A SuperActivity that only sets a fixed window title, after the parent's onCreate has run.
 */
package com.elvelin.framework.recharge.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * A recharge order.
 */
public class RechargeOrderDetailActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值订单");
    }
}
