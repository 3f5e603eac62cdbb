package com.elvelin.framework.order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds all views of one order card; each lookup is required and type-checked.
 */
public class MallOrderListAdapter$OrderVH_ViewBinding implements Unbinder {
  private MallOrderListAdapter.OrderVH target;

  @UiThread
  public MallOrderListAdapter$OrderVH_ViewBinding(MallOrderListAdapter.OrderVH target, View source) {
    this.target = target;

    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.action_layout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'action_layout'", ViewGroup.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.action0 = Utils.findRequiredViewAsType(source, R.id.action0, "field 'action0'", TextView.class);
    target.action1 = Utils.findRequiredViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListAdapter.OrderVH target = this.target;
    // Calling unbind after bindings are cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_no = null;
    target.state = null;
    target.lv = null;
    target.time = null;
    target.info = null;
    target.action_layout = null;
    target.action = null;
    target.action0 = null;
    target.action1 = null;
  }
}
