package com.elvelin.framework.order.change_price;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Wires the activity's views, clicks and colors; unbind reverses it.
 */
public class ChangePriceActivity_ViewBinding implements Unbinder {
    private ChangePriceActivity target;
    private View viewConfirm;
    private View viewClose;

    @UiThread
    public ChangePriceActivity_ViewBinding(final ChangePriceActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the quoted field name if the layout lacks the id.
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        // The scroll view id comes from the ucrop library's resources, so the layout must use that
        // id.
        target.scrollView = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.scrollView, "field 'scrollView'");
        target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.products = Utils.findRequiredViewAsType(source, R.id.products, "field 'products'", RecyclerView.class);
        // One view serves both as the confirm field and as the click target for confirm().
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        viewConfirm = view;
        // Debouncing drops a repeat click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p) {
                target.close();
            }
        });
        Context context = source.getContext();
        target.activeColor = ContextCompat.getColor(context, R.color.yellow_custom6);
        target.inactiveColor = ContextCompat.getColor(context, R.color.gray_custom15);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePriceActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.scrollView = null;
        target.order_no = null;
        target.remark = null;
        target.products = null;
        target.confirm = null;

        // Listeners are cleared so the views no longer hold the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
