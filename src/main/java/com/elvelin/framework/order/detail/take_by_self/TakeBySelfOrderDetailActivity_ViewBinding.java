package com.elvelin.framework.order.detail.take_by_self;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's rv, progressBar and confirm fields and wires the confirm and close clicks;
 * unbind reverses all of it.
 */
public class TakeBySelfOrderDetailActivity_ViewBinding implements Unbinder {
    private TakeBySelfOrderDetailActivity target;

    @UiThread
    public TakeBySelfOrderDetailActivity_ViewBinding(TakeBySelfOrderDetailActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        View view;
        // The confirm view is both a field and a click target, so it is found once and then cast,
        // and the same view gets the listener.
        target.confirm = Utils.castView(
                view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'"), R.id.confirm,
                "field 'confirm'", TextView.class);
        confirmView = view;
        // Debouncing listeners drop rapid repeat taps, so one tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    private View closeView;
    private View confirmView;

    @Override
    @CallSuper
    public void unbind() {
        TakeBySelfOrderDetailActivity target = this.target;
        // unbind may run only once; a second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.rv = null;
            target.progressBar = null;
            target.confirm = null;

            // Clearing the listeners drops their reference to the activity through the anonymous
            // classes.
            confirmView.setOnClickListener(null);
            confirmView = null;
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
