package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the dialog's views and routes the confirm and cancel clicks to the fragment's methods.
 */
public class ShopChangeDialogFragment_ViewBinding implements Unbinder {
    private ShopChangeDialogFragment target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public ShopChangeDialogFragment_ViewBinding(final ShopChangeDialogFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(view, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        // Debounced so a rapid double tap calls confirm() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel' and method 'cancel'");
        target.cancel = Utils.castView(view, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopChangeDialogFragment target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mListView = null;
        target.confirm = null;
        target.cancel = null;

        // Listeners are removed so the views no longer hold a reference to the fragment.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
