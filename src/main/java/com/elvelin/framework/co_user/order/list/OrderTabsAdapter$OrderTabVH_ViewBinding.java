package com.elvelin.framework.co_user.order.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the tab holder's name and indicator fields; a missing id throws at bind time.
 */
public class OrderTabsAdapter$OrderTabVH_ViewBinding implements Unbinder {
  private OrderTabsAdapter.OrderTabVH target;

  @UiThread
  public OrderTabsAdapter$OrderTabVH_ViewBinding(OrderTabsAdapter.OrderTabVH target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTabsAdapter.OrderTabVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.name = null;
    target.indicator = null;
  }
}
