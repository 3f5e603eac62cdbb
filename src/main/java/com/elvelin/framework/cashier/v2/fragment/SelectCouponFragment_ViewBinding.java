package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

/**
 * Binds the tab layout, the pager and the close button; required views missing from the layout
 * throw.
 */
public class SelectCouponFragment_ViewBinding implements Unbinder {
    @UiThread
    public SelectCouponFragment_ViewBinding(final SelectCouponFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        // Debounced so a double tap on close does not dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
    }

    private SelectCouponFragment target;

    private View closeView;

    @Override
    @CallSuper
    public void unbind() {
        SelectCouponFragment target = this.target;
        // Unbinding twice throws instead of failing on the already cleared close view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        // The click listener is removed so the view no longer holds the fragment after unbind.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
