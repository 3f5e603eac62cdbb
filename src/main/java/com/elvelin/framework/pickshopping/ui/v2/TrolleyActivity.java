package com.elvelin.framework.pickshopping.ui.v2;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * The shopping trolley.
 */
public class TrolleyActivity extends SuperActivity {
    /** Check all, the sum and the count of the checked lines (TrolleyAdapter sets them). */
    public CheckBox trolley_parent;
    public TextView trolley_total;
    public TextView trolley_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
    }
}
