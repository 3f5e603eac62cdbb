/*
 * Binds PayOfflineCodeActivity's amount, img and progress fields to views under a source view.
 * Clicks on back and confirm are routed to cancelOrder() and confirm(). unbind clears the fields,
 * detaches both listeners and may be called only once.
 */
package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class PayOfflineCodeActivity_ViewBinding implements Unbinder {
    private PayOfflineCodeActivity target;

    private View backView;
    private View confirmView;

    @UiThread
    public PayOfflineCodeActivity_ViewBinding(final PayOfflineCodeActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing, and the given description appears in the error.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");

        backView = Utils.findRequiredView(source, R.id.back, "method 'cancelOrder'");
        // The debouncing listener drops clicks that arrive before the main thread re-enables it,
        // so a fast double tap opens only one cancel dialog.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelOrder();
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayOfflineCodeActivity target = this.target;
        // target doubles as the bound flag; once it is cleared, a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.amount = null;
        target.img = null;
        target.progress = null;

        // The listeners hold target, so they are removed along with the view references.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
