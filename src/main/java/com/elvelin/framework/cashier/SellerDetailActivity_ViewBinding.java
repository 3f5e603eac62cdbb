package com.elvelin.framework.cashier;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds SellerDetailActivity's annotated fields and click handlers to views found under source.
 */
public class SellerDetailActivity_ViewBinding implements Unbinder {
    private SellerDetailActivity activity;
    private View mobileView;
    private View actionbarBackView;
    private View steamView;

    @UiThread
    public SellerDetailActivity_ViewBinding(final SellerDetailActivity target, View source) {
        this.activity = target;

        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.sellername = Utils.findRequiredViewAsType(source, R.id.sellername, "field 'sellername'", TextView.class);
        target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
        // One lookup serves both the mobile field and its click handler, so the view is cast
        // separately after it is found.
        View view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'mobile'");
        target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", TextView.class);
        this.mobileView = view;
        // Debouncing listeners drop rapid repeat taps so a handler does not run twice from one
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mobile();
            }
        });
        target.day_amount = Utils.findRequiredViewAsType(source, R.id.day_amount, "field 'day_amount'", TextView.class);
        target.month_amount = Utils.findRequiredViewAsType(source, R.id.month_amount, "field 'month_amount'", TextView.class);
        target.day_count = Utils.findRequiredViewAsType(source, R.id.day_count, "field 'day_count'", TextView.class);
        target.month_count = Utils.findRequiredViewAsType(source, R.id.month_count, "field 'month_count'", TextView.class);
        // The back and steam views are only clicked, not stored on the target, so only this
        // binding keeps them.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
        this.actionbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionbar_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.steam, "method 'steam'");
        this.steamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.steam();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailActivity target = this.activity;
        // unbind may run only once; a second call throws because activity has already been set to
        // null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.actionbar_title = null;
        target.sellername = null;
        target.shopname = null;
        target.mobile = null;
        target.day_amount = null;
        target.month_amount = null;
        target.day_count = null;
        target.month_count = null;

        // Listeners are cleared so the views no longer hold references to the target after
        // unbinding.
        this.mobileView.setOnClickListener(null);
        this.mobileView = null;
        this.actionbarBackView.setOnClickListener(null);
        this.actionbarBackView = null;
        this.steamView.setOnClickListener(null);
        this.steamView = null;
    }
}
