package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the coupon list; the layout must hold a RecyclerView with android.R.id.list.
 */
public class SelectCouponSubFragment_ViewBinding implements Unbinder {

    @UiThread
    public SelectCouponSubFragment_ViewBinding(SelectCouponSubFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    private SelectCouponSubFragment target;

    @Override
    @CallSuper
    public void unbind() {
        SelectCouponSubFragment target = this.target;
        // A second unbind throws rather than clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
