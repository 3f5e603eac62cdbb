/*
 * Fills the five view fields of a GoodsAdapter row holder, an image, name, two prices and a count,
 * from the row's view, and unbind clears them again.
 */
package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the fields of GoodsAdapter.ItemViewHolder to their views by id (ButterKnife's generated binding).
 */
public class GoodsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes any later unbind throw.
     */
    private GoodsAdapter.ItemViewHolder target;

    @UiThread
    public GoodsAdapter$ItemViewHolder_ViewBinding(final GoodsAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // The icon must be a Fresco SimpleDraweeView, and a plain ImageView under this id fails
        // the type check.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.saleprice = Utils.findRequiredViewAsType(source, R.id.saleprice, "field 'saleprice'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    }

    /**
     * Releases the holder's view references once, and a repeated call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.saleprice = null;
        target.price = null;
        target.count = null;
    }
}
