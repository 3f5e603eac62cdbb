/*
 * Fills the view fields of an ECouponAdapter row holder from the row's view, and unbind clears
 * them again. Every field is required, so a row layout missing one of these ids fails when the
 * holder is bound.
 */
package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selberix.asdsellerapk.R;

/**
 * Binds the fields of ECouponAdapter.ItemViewHolder to their views by id (ButterKnife's generated binding).
 */
public class ECouponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * target becomes null in unbind, which is how a second unbind is detected.
     */
    private ECouponAdapter.ItemViewHolder target;

    @UiThread
    public ECouponAdapter$ItemViewHolder_ViewBinding(final ECouponAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup checks both the id and the view type. A layout lacking the id, or holding
        // another widget type under it, fails here and names the field in the error.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
        target.show_name = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'show_name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.expire_soon = Utils.findRequiredViewAsType(source, R.id.expire_soon, "field 'expire_soon'", ImageView.class);
        target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", ImageView.class);
    }

    /**
     * Throws IllegalStateException if called twice. Otherwise it nulls every holder field so the
     * holder no longer refers to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ECouponAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.amount = null;
        target.left = null;
        target.show_name = null;
        target.date = null;
        target.expire_soon = null;
        target.choose = null;
    }
}
