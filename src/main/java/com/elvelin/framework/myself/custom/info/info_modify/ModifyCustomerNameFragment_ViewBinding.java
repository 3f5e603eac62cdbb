package com.elvelin.framework.myself.custom.info.info_modify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the name fragment's text field and its clear, save and close buttons; unbind() reverses
 * this.
 */
public class ModifyCustomerNameFragment_ViewBinding implements Unbinder {
    private ModifyCustomerNameFragment target;

    private View viewClear;
    private View viewSave;
    private View viewClose;

    @UiThread
    public ModifyCustomerNameFragment_ViewBinding(final ModifyCustomerNameFragment target, View source) {
        this.target = target;

        View view;
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        // The clear view is both a field on the fragment, used to toggle its visibility, and the
        // click target for clear().
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
        target.clear = view;
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
        // The save and close views are stored only so unbind() can remove their listeners.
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
        ModifyCustomerNameFragment target = this.target;
        // Calling unbind() twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        target.clear = null;

        // Detaching the listeners releases their references to the fragment.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
