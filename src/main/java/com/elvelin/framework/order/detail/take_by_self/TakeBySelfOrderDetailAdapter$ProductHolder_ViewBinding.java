package com.elvelin.framework.order.detail.take_by_self;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the product row's six views. The strike-through on price2 is applied in the holder
 * constructor after this runs.
 */
public class TakeBySelfOrderDetailAdapter$ProductHolder_ViewBinding implements Unbinder {
    private TakeBySelfOrderDetailAdapter.ProductHolder target;

    @UiThread
    public TakeBySelfOrderDetailAdapter$ProductHolder_ViewBinding(TakeBySelfOrderDetailAdapter.ProductHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the layout lacks the id or the view's
        // class differs.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeBySelfOrderDetailAdapter.ProductHolder target = this.target;
        // A second unbind throws rather than silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.img = null;
            target.name = null;
            target.info = null;
            target.price = null;
            target.price2 = null;
            target.count = null;
        }
    }
}
