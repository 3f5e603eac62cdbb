package com.elvelin.framework.myself.custom.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds CustomerFragment's views and click handlers from the given root view; unbind() releases
 * them again, so every field set here is cleared there.
 */
public class CustomerFragment_ViewBinding implements Unbinder {
    private CustomerFragment target;

    private View viewLlytCustomerNum;
    private View viewLlytCustomerNum2;
    private View viewClose;

    @UiThread
    public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PtrClassicFrameLayout.class);
        // The same view serves both as the llyt_customer_num field and as the click target for
        // comprehensive(), so it is looked up once and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.llyt_customer_num, "field 'llyt_customer_num' and method 'comprehensive'");
        target.llyt_customer_num = Utils.castView(view, R.id.llyt_customer_num, "field 'llyt_customer_num'", LinearLayout.class);
        viewLlytCustomerNum = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so comprehensive() is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.comprehensive();
            }
        });
        target.customer_num = Utils.findRequiredViewAsType(source, R.id.customer_num, "field 'customer_num'", TextView.class);
        target.customer_num_tv = Utils.findRequiredViewAsType(source, R.id.customer_num_tv, "field 'customer_num_tv'", TextView.class);
        // Same pattern as llyt_customer_num: one lookup for both the field and the order() click
        // handler.
        view = Utils.findRequiredView(source, R.id.llyt_customer_num2, "field 'llyt_customer_num2' and method 'order'");
        target.llyt_customer_num2 = Utils.castView(view, R.id.llyt_customer_num2, "field 'llyt_customer_num2'", LinearLayout.class);
        viewLlytCustomerNum2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.order();
            }
        });
        target.customer_num2 = Utils.findRequiredViewAsType(source, R.id.customer_num2, "field 'customer_num2'", TextView.class);
        target.customer_num2_tv = Utils.findRequiredViewAsType(source, R.id.customer_num2_tv, "field 'customer_num2_tv'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // This id comes from the ucrop library's R class rather than the app's, so the layout must
        // use that library's scrollView id.
        target.scrollView = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The RecyclerView is bound to the platform id android.R.id.list, not an app-defined id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.footerView = Utils.findRequiredView(source, R.id.footerview, "field 'footerView'");
        // The close button is only a click target and is not stored on the fragment; the reference
        // is kept here solely so unbind() can detach its listener.
        view = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerFragment target = this.target;
        // A second unbind() call fails loudly instead of silently doing nothing, because target
        // has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.llyt_customer_num = null;
        target.customer_num = null;
        target.customer_num_tv = null;
        target.llyt_customer_num2 = null;
        target.customer_num2 = null;
        target.customer_num2_tv = null;
        target.line = null;
        target.scrollView = null;
        target.mRecyclerView = null;
        target.footerView = null;

        // Clearing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        viewLlytCustomerNum.setOnClickListener(null);
        viewLlytCustomerNum = null;
        viewLlytCustomerNum2.setOnClickListener(null);
        viewLlytCustomerNum2 = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
