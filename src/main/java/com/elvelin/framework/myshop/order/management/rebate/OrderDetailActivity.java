package com.elvelin.framework.myshop.order.management.rebate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

/**
 * A rebate order: hosts its detail fragment, which reads "orderNo" and "UserEntity" from this
 * intent.
 */
public class OrderDetailActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, OrderDetailFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
