package com.elvelin.framework.customer.sale_stastic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds each PayWayStasticViewHolder field by id; a missing or wrongly typed view throws, naming
 * the field.
 */
public class PayWayStasticsAdapter$PayWayStasticViewHolder_ViewBinding implements Unbinder {
  private PayWayStasticsAdapter.PayWayStasticViewHolder target;

  @UiThread
  public PayWayStasticsAdapter$PayWayStasticViewHolder_ViewBinding(
      PayWayStasticsAdapter.PayWayStasticViewHolder target, View source) {
    this.target = target;

    // The img view must be a SimpleDraweeView, or the typed lookup fails.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.return_num = Utils.findRequiredViewAsType(source, R.id.return_num, "field 'return_num'", TextView.class);
    target.return_amount = Utils.findRequiredViewAsType(source, R.id.return_amount, "field 'return_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayStasticsAdapter.PayWayStasticViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields so the view references are released once.
    this.target = null;

    target.img = null;
    target.name = null;
    target.order_num = null;
    target.order_amount = null;
    target.return_num = null;
    target.return_amount = null;
  }
}
