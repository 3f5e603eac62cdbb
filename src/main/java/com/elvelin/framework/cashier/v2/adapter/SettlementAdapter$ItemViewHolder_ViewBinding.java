package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the ItemViewHolder fields; each lookup fails right away if the id is missing or the view
 * has the wrong type.
 */
public class SettlementAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SettlementAdapter.ItemViewHolder target;

  @UiThread
  public SettlementAdapter$ItemViewHolder_ViewBinding(SettlementAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mActionContainer = Utils.findRequiredView(source, R.id.view_list_repo_action_container, "field 'mActionContainer'");
    target.mActionViewEdit = Utils.findRequiredView(source, R.id.view_list_repo_action_edit, "field 'mActionViewEdit'");
    // The icon id comes from butterknife's R and not the app R, matching the field's annotation.
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.saleprice = Utils.findRequiredViewAsType(source, R.id.saleprice, "field 'saleprice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared after the first call.
    SettlementAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row views be collected while the holder stays alive.
    target.mActionContainer = null;
    target.mActionViewEdit = null;
    target.icon = null;
    target.name = null;
    target.saleprice = null;
    target.price = null;
    target.count = null;
    target.amount = null;
  }
}
