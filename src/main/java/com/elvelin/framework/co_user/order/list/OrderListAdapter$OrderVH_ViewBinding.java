package com.elvelin.framework.co_user.order.list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills OrderVH fields from the item view and clears them again on unbind.
 */
public class OrderListAdapter$OrderVH_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderVH target;

  @UiThread
  public OrderListAdapter$OrderVH_ViewBinding(OrderListAdapter.OrderVH target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has the wrong
    // type.
    target.client = Utils.findRequiredViewAsType(source, R.id.client, "field 'client'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // action_layout is looked up as a plain View, so any view type is accepted for it.
    target.action_layout = Utils.findRequiredView(source, R.id.action_layout, "field 'action_layout'");
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.action0 = Utils.findRequiredViewAsType(source, R.id.action0, "field 'action0'", TextView.class);
    target.action1 = Utils.findRequiredViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
  }

  /**
   * The target is set to null before the fields are cleared, so a second unbind throws instead of
   * silently repeating.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.OrderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.client = null;
    target.state = null;
    target.lv = null;
    target.action_layout = null;
    target.action = null;
    target.action0 = null;
    target.action1 = null;
    target.time = null;
    target.info = null;
    target.order_no = null;
  }
}
