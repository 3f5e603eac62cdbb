package com.elvelin.framework.customer.sale_stastic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the product row holder's views by id and clears them on unbind.
 */
public class CustomerOrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding implements Unbinder {
  private CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target;

  @UiThread
  public CustomerOrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding(
      CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target, View source) {
    this.target = target;

    // Here the bare R is butterknife's, so line1 uses its id while the rest name the app's R in
    // full.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.line2, "field 'line2'");
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.line2 = null;
    target.name = null;
    target.num = null;
  }
}
