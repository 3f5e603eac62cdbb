package com.elvelin.framework.order.change_price;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the four text fields and two buttons of the price dialog.
 */
public class ChangePriceDialog_ViewBinding implements Unbinder {
    private ChangePriceDialog target;

    private View viewCancel;
    private View viewConfirm;

    @UiThread
    public ChangePriceDialog_ViewBinding(final ChangePriceDialog target, View source) {
        this.target = target;

        View view;
        // Each of these must exist as a TextView in the layout, or binding throws naming the
        // field.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'close'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p) {
                target.close();
            }
        });
        // Debounced, so a quick second tap does not send the price twice.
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
        ChangePriceDialog target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling fields frees the views; using the dialog's text fields after this throws
        // NullPointerException.
        target.name = null;
        target.num = null;
        target.price = null;
        target.price2 = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
