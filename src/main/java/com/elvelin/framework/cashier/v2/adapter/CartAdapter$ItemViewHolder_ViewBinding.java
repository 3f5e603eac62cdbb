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
 * Binds the holder's annotated fields to views in the item layout by id.
 */
public class CartAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ItemViewHolder target;

  @UiThread
  public CartAdapter$ItemViewHolder_ViewBinding(CartAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent from the inflated layout, so every id here must
    // exist in the cart item layout.
    target.mActionContainer = Utils.findRequiredView(source, R.id.view_list_repo_action_container, "field 'mActionContainer'");
    target.mActionViewDelete = Utils.findRequiredView(source, R.id.view_list_repo_action_delete, "field 'mActionViewDelete'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imei = Utils.findRequiredViewAsType(source, R.id.imei, "field 'imei'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // Looks up R.id.add from the app's R class, while the holder's annotation names
    // androidx.appcompat.R.id.add; the two must resolve to the same id.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ItemViewHolder target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.mActionContainer = null;
    target.mActionViewDelete = null;
    target.icon = null;
    target.name = null;
    target.imei = null;
    target.price = null;
    target.reduce = null;
    target.count = null;
    target.add = null;
  }
}
