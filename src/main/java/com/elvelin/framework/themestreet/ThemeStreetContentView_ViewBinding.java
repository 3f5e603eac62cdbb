package com.elvelin.framework.themestreet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views of a ThemeStreetContentView into its fields; unbind clears them so the view is
 * not kept after teardown.
 */
public class ThemeStreetContentView_ViewBinding implements Unbinder {
    private ThemeStreetContentView target;

    @UiThread
    public ThemeStreetContentView_ViewBinding(ThemeStreetContentView target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PtrClassicFrameLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeStreetContentView target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call hits the check above.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rv = null;
    }
}
