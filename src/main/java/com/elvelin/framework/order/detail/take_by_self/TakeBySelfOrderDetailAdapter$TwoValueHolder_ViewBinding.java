package com.elvelin.framework.order.detail.take_by_self;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the title and value views shared by the pay-amount and two-value layouts, so both layouts
 * must define value1 and value2.
 */
public class TakeBySelfOrderDetailAdapter$TwoValueHolder_ViewBinding implements Unbinder {
    private TakeBySelfOrderDetailAdapter.TwoValueHolder target;

    @UiThread
    public TakeBySelfOrderDetailAdapter$TwoValueHolder_ViewBinding(TakeBySelfOrderDetailAdapter.TwoValueHolder target, View source) {
        this.target = target;

        target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
        target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeBySelfOrderDetailAdapter.TwoValueHolder target = this.target;
        // unbind may run once; after that target is null and further calls throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.value1 = null;
            target.value2 = null;
        }
    }
}
