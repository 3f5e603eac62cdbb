package com.elvelin.framework.cashier.v2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * The orders of the cashier.
 */
public class OrderListActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单");
    }
}
