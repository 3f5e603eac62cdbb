package com.elvelin.framework.customer.detail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the order row views; unbind clears them and throws if it is called a second time.
 */
public class CustomerOrderAdapter$CustomerOrderViewHolder_ViewBinding implements Unbinder {
  private CustomerOrderAdapter.CustomerOrderViewHolder target;

  @UiThread
  public CustomerOrderAdapter$CustomerOrderViewHolder_ViewBinding(
      CustomerOrderAdapter.CustomerOrderViewHolder target, View source) {
    this.target = target;

    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.cashier = Utils.findRequiredViewAsType(source, R.id.cashier, "field 'cashier'", TextView.class);
    // info comes from butterknife's R rather than the app's R, the same as the @BindView on the
    // holder.
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderAdapter.CustomerOrderViewHolder target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.state = null;
    target.lv = null;
    target.date = null;
    target.cashier = null;
    target.info = null;
  }
}
