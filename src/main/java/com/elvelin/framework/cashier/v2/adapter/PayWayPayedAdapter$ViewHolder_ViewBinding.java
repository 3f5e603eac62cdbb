package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the paid-item row's name and amount views, which are both required.
 */
public class PayWayPayedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayWayPayedAdapter.ViewHolder target;

  @UiThread
  public PayWayPayedAdapter$ViewHolder_ViewBinding(PayWayPayedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayPayedAdapter.ViewHolder target = this.target;
    // A second unbind throws. Fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.amount = null;
  }
}
