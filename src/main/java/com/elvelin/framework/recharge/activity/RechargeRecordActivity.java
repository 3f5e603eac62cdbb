package com.elvelin.framework.recharge.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderSampleFragment;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * The recharge records: the seller's recharge orders (order type 2, as the order list's adapter
 * tells them), in the order list that order management shows for its other kinds.
 */
public class RechargeRecordActivity extends SuperActivity implements IUserData {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值记录");
        setContentView(R.layout.framelayout_empty);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(OrderManagementFragmentActivity.ORDER_TYPE, 2);
            OrderSampleFragment records = new OrderSampleFragment();
            records.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, records).commit();
        }
    }

    @Override
    public UserEntity getUserData() {
        return UserUtils.getUserEntity();
    }
}
