package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Looks up the header's amount view in the row layout and assigns it to the holder's field.
 */
public class Pay2Adapter$HeaderVH_ViewBinding implements Unbinder {
    private Pay2Adapter.HeaderVH target;

    @UiThread
    public Pay2Adapter$HeaderVH_ViewBinding(Pay2Adapter.HeaderVH target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the layout has no amount view of type
        // TextView.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pay2Adapter.HeaderVH target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amount = null;
    }
}
