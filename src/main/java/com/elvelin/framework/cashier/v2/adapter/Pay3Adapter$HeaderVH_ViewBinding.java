package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the HeaderVH view fields by id. A missing required view fails at bind time, naming the
 * field.
 */
public class Pay3Adapter$HeaderVH_ViewBinding implements Unbinder {
  private Pay3Adapter.HeaderVH target;

  @UiThread
  public Pay3Adapter$HeaderVH_ViewBinding(Pay3Adapter.HeaderVH target, View source) {
    this.target = target;

    target.orderToPayAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'orderToPayAmount'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.orderTotalAmount = Utils.findRequiredViewAsType(source, R.id.amount_total, "field 'orderTotalAmount'", TextView.class);
    target.hasPayedRecordsOrderLayout = Utils.findRequiredView(source, R.id.amount_total_layout, "field 'hasPayedRecordsOrderLayout'");
    target.lvShowingPayedPayWays = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvShowingPayedPayWays'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pay3Adapter.HeaderVH target = this.target;
    // unbind may run only once. A second call throws instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the views are nulled, so this binding no longer holds a
    // reference to the holder.
    this.target = null;

    target.orderToPayAmount = null;
    target.info = null;
    target.orderTotalAmount = null;
    target.hasPayedRecordsOrderLayout = null;
    target.lvShowingPayedPayWays = null;
  }
}
