/*
 * Connects PayActivity3's bound fields and click handlers to views found under a source view, and
 * undoes this in unbind. The constructor writes rv, confirm and progress straight into the
 * activity's package-private fields. It routes clicks on confirm, close and orders to confirm()
 * and toOrders(). unbind clears those fields and listeners and may run only once.
 */
package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class PayActivity3_ViewBinding implements Unbinder {
    private PayActivity3 target;

    private View confirmView;
    private View closeView;
    private View ordersView;

    @UiThread
    public PayActivity3_ViewBinding(final PayActivity3 target, View source) {
        this.target = target;
        // A missing id throws, and the quoted description appears in the error message.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);

        // One lookup serves both the field and the click handler. The view is kept so unbind can
        // detach its listener.
        View confirm = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(confirm, R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = confirm;
        // The debouncing listener drops clicks that arrive before the main thread re-enables it,
        // so a double tap calls confirm() once.
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });

        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");

        closeView = Utils.findRequiredView(source, R.id.close, "method 'toOrders'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOrders();
            }
        });

        ordersView = Utils.findRequiredView(source, R.id.orders, "method 'toOrders'");
        ordersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOrders();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity3 target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv = null;
        target.confirm = null;
        target.progress = null;

        // The anonymous listeners hold target, so detaching them lets the views release the
        // activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        ordersView.setOnClickListener(null);
        ordersView = null;
    }
}
