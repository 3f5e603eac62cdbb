package com.elvelin.framework.co_user.order.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the product row holder's fields and nulls them on unbind.
 */
public class OrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding implements Unbinder {
  private OrderProductsAdapter.CustomerOrderProductViewHolder target;

  @UiThread
  public OrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding(
      OrderProductsAdapter.CustomerOrderProductViewHolder target, View source) {
    this.target = target;

    // line1 resolves its id through butterknife.R while the others use the app's R, so that id
    // must exist in the library's resources for this to find the view.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.line2, "field 'line2'");
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProductsAdapter.CustomerOrderProductViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.line2 = null;
    target.name = null;
    target.num = null;
  }
}
