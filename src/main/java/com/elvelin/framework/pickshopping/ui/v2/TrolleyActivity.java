package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.activity.TrolleyFrgment;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

/**
 * The shopping trolley: the 购物车 tab's cart (TrolleyFrgment, with its list, check-all, total and
 * 结算) on a screen of its own.
 */
public class TrolleyActivity extends SuperActivity {
    /** Check all, the sum and the count of the checked lines (TrolleyAdapter sets them). */
    public CheckBox trolley_parent;
    public TextView trolley_total;
    public TextView trolley_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        addFragmentIfNotExist(new FragmentSpec(TrolleyFrgment.class), R.id.contentFrame);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cart loads when it is first shown (setMenuVisibility, as the tabs' pager tells it);
        // hosted alone, it shows once its view is there.
        getSupportFragmentManager().findFragmentByTag(TrolleyFrgment.class.getName()).setMenuVisibility(true);
    }
}
