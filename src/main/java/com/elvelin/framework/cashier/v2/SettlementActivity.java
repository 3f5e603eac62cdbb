package com.elvelin.framework.cashier.v2;

import android.os.Bundle;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.SettlementFragment;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

/**
 * Hosts the settlement; the fragment reads the cart ("list", "orderid", "memberid") or a gift
 * code's goods ("entity") from this intent.
 */
public class SettlementActivity extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        addFragmentIfNotExist(new FragmentSpec(SettlementFragment.class), R.id.contentFrame);
    }
}
