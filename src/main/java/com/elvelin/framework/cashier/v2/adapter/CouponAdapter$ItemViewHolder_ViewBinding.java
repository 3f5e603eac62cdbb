package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the coupon row fields to views by id; every listed id must exist in the coupon item
 * layout.
 */
public class CouponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ItemViewHolder target;

  @UiThread
  public CouponAdapter$ItemViewHolder_ViewBinding(CouponAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.reduce_cost_yuan = Utils.findRequiredViewAsType(source, R.id.reduce_cost_yuan, "field 'reduce_cost_yuan'", TextView.class);
    target.least_cost_yuan = Utils.findRequiredViewAsType(source, R.id.least_cost_yuan, "field 'least_cost_yuan'", TextView.class);
    target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'card_title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", CheckBox.class);
    // expire_soon is bound but never set by the adapter, so it keeps whatever state the layout
    // gives it.
    target.expire_soon = Utils.findRequiredViewAsType(source, R.id.expire_soon, "field 'expire_soon'", ImageView.class);
    target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", LinearLayout.class);
    target.rules_icon = Utils.findRequiredViewAsType(source, R.id.rules_icon, "field 'rules_icon'", ImageView.class);
    target.rules_desc = Utils.findRequiredViewAsType(source, R.id.rules_desc, "field 'rules_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ItemViewHolder target = this.target;
    // Guards against a double unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled so the holder no longer references the row's views.
    target.content = null;
    target.reduce_cost_yuan = null;
    target.least_cost_yuan = null;
    target.card_title = null;
    target.time = null;
    target.choose = null;
    target.expire_soon = null;
    target.rules = null;
    target.rules_icon = null;
    target.rules_desc = null;
  }
}
