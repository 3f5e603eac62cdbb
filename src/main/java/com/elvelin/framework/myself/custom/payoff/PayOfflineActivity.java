/*
 * Hosts PayOfflineFragment inside contentFrame of an otherwise empty layout, so all screen logic
 * lives in the fragment; setContentView must come first, because contentFrame exists only in that
 * layout.
 */
package com.elvelin.framework.myself.custom.payoff;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.common.FragmentSpec;
import com.selberix.asdsellerapk.R;

public class PayOfflineActivity extends SuperOldActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);

        addFragmentIfNotExist(new FragmentSpec(PayOfflineFragment.class), R.id.contentFrame);
    }
}
