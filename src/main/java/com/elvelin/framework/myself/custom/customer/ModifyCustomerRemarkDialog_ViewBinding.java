package com.elvelin.framework.myself.custom.customer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the remark dialog's text field and its clear, save and close buttons; unbind() reverses
 * this.
 */
public class ModifyCustomerRemarkDialog_ViewBinding implements Unbinder {
    private ModifyCustomerRemarkDialog target;

    private View viewClear;
    private View viewSave;
    private View viewClose;

    @UiThread
    public ModifyCustomerRemarkDialog_ViewBinding(final ModifyCustomerRemarkDialog target, View source) {
        this.target = target;

        View view;
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        // The clear view is both a field on the dialog, so it can be hidden, and the click target
        // for clear().
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
        target.clear = view;
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
        // The save and close views are not fields on the dialog and are kept here only so their
        // listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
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
        ModifyCustomerRemarkDialog target = this.target;
        // Unbinding twice throws, because target has already been nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        target.clear = null;

        // Detaching the listeners releases the anonymous classes that refer to the dialog.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
