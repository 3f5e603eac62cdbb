package com.elvelin.framework.order.detail.mall_order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * ButterKnife binding for the info row holder; binds the text and copy views only, with no click
 * handlers.
 */
public class OrderDetailInfoAdapter$OrderDetailInfoVH_ViewBinding implements Unbinder {
  private OrderDetailInfoAdapter.OrderDetailInfoVH target;

  @UiThread
  public OrderDetailInfoAdapter$OrderDetailInfoVH_ViewBinding(OrderDetailInfoAdapter.OrderDetailInfoVH target,
      View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailInfoAdapter.OrderDetailInfoVH target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.copy = null;
  }
}
