package com.elvelin.framework.customer.sale_stastic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds each CustomerOrderViewHolder field to its view by id; a missing or wrongly typed view
 * throws at bind time, naming the field.
 */
public class CustomerOrderAdapter$CustomerOrderViewHolder_ViewBinding implements Unbinder {
  private CustomerOrderAdapter.CustomerOrderViewHolder target;

  @UiThread
  public CustomerOrderAdapter$CustomerOrderViewHolder_ViewBinding(
      CustomerOrderAdapter.CustomerOrderViewHolder target, View source) {
    this.target = target;

    target.dateLayout = Utils.findRequiredView(source, R.id.dateLayout, "field 'dateLayout'");
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.dateTitle, "field 'dateTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.seller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'seller'", TextView.class);
    target.pay_way = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'pay_way'", TextView.class);
    // Looks up the info id from the butterknife R class, matching the holder's annotation.
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderAdapter.CustomerOrderViewHolder target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeat call fails before touching fields.
    this.target = null;

    target.dateLayout = null;
    target.dateTitle = null;
    target.img = null;
    target.date = null;
    target.state = null;
    target.lv = null;
    target.order_no = null;
    target.seller = null;
    target.pay_way = null;
    target.info = null;
  }
}
