package com.elvelin.framework.myself.custom.order.list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Fills the holder's fields from the row view; each lookup throws if the layout lacks that id or
 * the view has the wrong type.
 */
public class PayoffOrderListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private PayoffOrderListAdpater.ViewHolder target;

  @UiThread
  public PayoffOrderListAdpater$ViewHolder_ViewBinding(PayoffOrderListAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.action_layout = Utils.findRequiredView(source, R.id.action_layout, "field 'action_layout'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.action1 = Utils.findRequiredViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
    target.action0 = Utils.findRequiredViewAsType(source, R.id.action0, "field 'action0'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayoffOrderListAdpater.ViewHolder target = this.target;
    // A second unbind throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference so the holder no longer holds the row's views.
    target.action_layout = null;
    target.img = null;
    target.time = null;
    target.state = null;
    target.action1 = null;
    target.action0 = null;
    target.action = null;
    target.order_no = null;
    target.title = null;
    target.info = null;
    target.lv = null;
  }
}
