package com.elvelin.framework.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Looks up the fragment's bound views and wires the click handlers; unbind reverses both steps.
 */
public class BrowseOverviewFragment_ViewBinding implements Unbinder {
    private BrowseOverviewFragment target;

    private View viewFilterLayout;

    private View viewSearch;

    @UiThread
    public BrowseOverviewFragment_ViewBinding(final BrowseOverviewFragment target, View source) {
        this.target = target;

        View view;
        target.customer_count = Utils.findRequiredViewAsType(source, R.id.customer_count, "field 'customer_count'", TextView.class);
        target.filter_txt = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'filter_txt'", TextView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
        // The filter_layout and search views are kept in fields so that unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'filter_layout'");
        viewFilterLayout = view;
        // A debouncing listener drops a second click that arrives within the debounce window,
        // which prevents repeated filter toggles or duplicate search screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filter_layout();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseOverviewFragment target = this.target;
        // A second unbind throws an exception, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast, before any field has been
        // touched.
        this.target = null;

        target.customer_count = null;
        target.filter_txt = null;
        target.mPtrFrame = null;
        target.mRecyclerView = null;
        target.empty_view = null;

        // Detaching the listeners releases their captured reference to the fragment.
        viewFilterLayout.setOnClickListener(null);
        viewFilterLayout = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
