package com.elvelin.framework.common.mvp_empty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

/**
 * Hosts MVPEmptyFragment in the contentFrame container of a plain frame layout.
 */
public class MVPEmptyActivity extends SuperOldActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);

        // Adds the fragment only when absent, so a recreated activity keeps the restored fragment
        // instead of stacking a second one.
        addFragmentIfNotExist(new FragmentSpec(MVPEmptyFragment.class), R.id.contentFrame);
    }
}
