package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the input and wires cancel and confirm; click views are kept so unbind can detach their
 * listeners.
 */
public class RemarkFragment_ViewBinding implements Unbinder {
    @UiThread
    public RemarkFragment_ViewBinding(final RemarkFragment target, View source) {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        // The debouncing listener drops rapid repeat taps so cancel or confirm is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirm();
            }
        });
    }

    private RemarkFragment target;

    private View cancelView;
    private View confirmView;

    @Override
    @CallSuper
    public void unbind() {
        RemarkFragment target = this.target;
        // A second unbind throws rather than calling setOnClickListener on views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.input = null;

        // Listeners are removed before the references are dropped, so a late tap cannot reach the
        // unbound fragment.
        cancelView.setOnClickListener((null));
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
