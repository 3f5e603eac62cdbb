package com.elvelin.framework.cashier.v2;

import android.os.Bundle;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.CartFragment;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

/**
 * Hosts the cart; the fragment reads the cart ("list"), "orderid" and "memberid" from this intent.
 */
public class CartActivity extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        addFragmentIfNotExist(new FragmentSpec(CartFragment.class), R.id.contentFrame);
    }
}
