package com.elvelin.framework.customer.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * This file imports butterknife.R, so line1 uses that R while the other ids are fully qualified to
 * the app's R.
 */
public class CustomerOrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding implements Unbinder {
  private CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target;

  @UiThread
  public CustomerOrderProductsAdapter$CustomerOrderProductViewHolder_ViewBinding(
      CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target, View source) {
    this.target = target;

    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.line2, "field 'line2'");
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderProductsAdapter.CustomerOrderProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.line1 = null;
    target.line2 = null;
    target.name = null;
    target.num = null;
  }
}
