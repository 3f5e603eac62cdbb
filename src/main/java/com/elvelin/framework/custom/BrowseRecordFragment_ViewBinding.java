package com.elvelin.framework.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the view fields and the "more" click handler of BrowseRecordFragment; unbind reverses both
 * steps.
 */
public class BrowseRecordFragment_ViewBinding implements Unbinder {
    private BrowseRecordFragment target;

    private View viewMoreLayout;

    @UiThread
    public BrowseRecordFragment_ViewBinding(final BrowseRecordFragment target, View source) {
        this.target = target;

        View view;
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        // The scrollView id comes from the uCrop library's resources, not the app's, so the layout
        // must use that id.
        target.scrollView = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
        target.more_text = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'more_text'", TextView.class);
        target.more_progressbar = Utils.findRequiredViewAsType(source, R.id.more_progressbar, "field 'more_progressbar'", ContentLoadingProgressBar.class);
        view = Utils.findRequiredView(source, R.id.more_layout, "method 'more_layout'");
        viewMoreLayout = view;
        // Debouncing drops a second click within the window so that a double tap does not request
        // two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.more_layout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseRecordFragment target = this.target;
        // A second unbind throws an exception, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.scrollView = null;
        target.mRecyclerView = null;
        target.empty_view = null;
        target.more_text = null;
        target.more_progressbar = null;

        // Detaching the listener releases its captured reference to the fragment.
        viewMoreLayout.setOnClickListener(null);
        viewMoreLayout = null;
    }
}
