/*
 * Opens one cashier order's detail by placing OrderDetailFragment into an empty frame layout. The
 * intent's extras become the fragment's input.
 */
package com.elvelin.framework.cashier.v2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.OrderDetailFragment;
import com.selberix.asdsellerapk.R;

/**
 * Hosts a cashier order's detail; the fragment reads "orderid" and "ordersource" from this intent.
 */
public class OrderDetailActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        // The fragment is added only on a first creation. After a re-creation the fragment manager
        // restores the fragment itself, and adding it again would stack a second copy over it.
        if (savedInstanceState == null) {
            // The intent's whole extras bundle goes to newInstance, so whatever the caller put
            // there reaches the fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, OrderDetailFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
