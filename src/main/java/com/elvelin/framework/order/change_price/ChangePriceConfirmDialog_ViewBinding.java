package com.elvelin.framework.order.change_price;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Hooks the confirm dialog's two buttons; the dialog has no bound fields.
 */
public class ChangePriceConfirmDialog_ViewBinding implements Unbinder {
    private ChangePriceConfirmDialog target;

    private View viewCancel;
    private View viewConfirm;

    @UiThread
    public ChangePriceConfirmDialog_ViewBinding(final ChangePriceConfirmDialog target, View source) {
        this.target = target;

        View view;
        // Layouts for this dialog must contain both cancel and confirm ids, or binding throws.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'close'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second unbind; the target is cleared before the listeners.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners breaks the views' hold on the dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
