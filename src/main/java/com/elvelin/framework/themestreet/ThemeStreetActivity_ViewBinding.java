package com.elvelin.framework.themestreet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the title, drawer and the two click targets for ThemeStreetActivity.
 */
public class ThemeStreetActivity_ViewBinding implements Unbinder {
    private ThemeStreetActivity target;

    private View viewSearch;
    private View viewClose;

    @UiThread
    public ThemeStreetActivity_ViewBinding(final ThemeStreetActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.search, "method 'search'");
        viewSearch = view;
        // The debouncing listener drops rapid repeat taps so search starts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'onFinish'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling twice.
        ThemeStreetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.drawerLayout = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
