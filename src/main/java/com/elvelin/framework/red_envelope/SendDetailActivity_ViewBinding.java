package com.elvelin.framework.red_envelope;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the detail screen's views to the activity fields and wires the back button; every view is
 * required, so a missing id fails at bind time.
 */
public class SendDetailActivity_ViewBinding implements Unbinder {
    private SendDetailActivity target;

    private View actionbarBackView;

    @UiThread
    public SendDetailActivity_ViewBinding(SendDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'actionbar_back'");
        target.actionbar_back = Utils.castView(view, R.id.actionbar_back, "field 'actionbar_back'", ImageView.class);
        actionbarBackView = view;
        // The debouncing listener drops rapid repeat taps, so back is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.actionbar_back();
            }
        });

        target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
        target.sendList = Utils.findRequiredViewAsType(source, R.id.sendList, "field 'sendList'", RecyclerView.class);
        target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        target.llyt_get = Utils.findRequiredViewAsType(source, R.id.llyt_get, "field 'llyt_get'", LinearLayout.class);
        target.getList = Utils.findRequiredViewAsType(source, R.id.getList, "field 'getList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendDetailActivity target = this.target;
        // Unbinding twice throws instead of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.actionbar_back = null;
        target.actionbar_title = null;
        target.sendList = null;
        target.total_count = null;
        target.total_amount = null;
        target.llyt_get = null;
        target.getList = null;

        // Clears the click listener so the view no longer holds the activity after unbinding.
        actionbarBackView.setOnClickListener(null);
        actionbarBackView = null;
    }
}
