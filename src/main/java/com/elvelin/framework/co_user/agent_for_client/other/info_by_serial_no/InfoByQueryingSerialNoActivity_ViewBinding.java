package com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the serial-number screen's views and its three click targets, and releases them in unbind.
 */
public class InfoByQueryingSerialNoActivity_ViewBinding implements Unbinder {

    private InfoByQueryingSerialNoActivity target;

    private View viewConfirm;
    private View viewClose;
    private View viewCode;

    @UiThread
    public InfoByQueryingSerialNoActivity_ViewBinding(final InfoByQueryingSerialNoActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.progress = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.progress, "field 'progress'");
        target.input = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.input, "field 'input'", EditText.class);
        // confirm is both a bound field and a click target, so the same view is stored twice.
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = view;
        viewConfirm = view;
        // The debouncing listener ignores rapid repeat taps, which keeps one tap from sending
        // duplicate queries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because confirm takes a View parameter.
                target.confirm(p0);
            }
        });
        target.lv = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.lv, "field 'lv'", ExpandableListView.class);
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.code, "method 'code'");
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because code takes a View parameter.
                target.code(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoByQueryingSerialNoActivity target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.progress = null;
            target.input = null;
            target.confirm = null;
            target.lv = null;
            // Each listener is cleared so the views no longer hold the activity after unbind.
            viewConfirm.setOnClickListener(null);
            viewConfirm = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
            viewCode.setOnClickListener(null);
            viewCode = null;
        }
    }
}
