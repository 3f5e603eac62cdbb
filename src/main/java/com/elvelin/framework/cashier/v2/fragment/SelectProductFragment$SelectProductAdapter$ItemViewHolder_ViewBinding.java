package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the five row views of a product item by id. There are no click bindings, because the
 * adapter sets the listeners on each bind.
 */
public class SelectProductFragment$SelectProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectProductFragment.SelectProductAdapter.ItemViewHolder target;

  @UiThread
  public SelectProductFragment$SelectProductAdapter$ItemViewHolder_ViewBinding(SelectProductFragment.SelectProductAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProductFragment.SelectProductAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; this class never sets listeners, so there are none to
    // remove.
    target.content = null;
    target.icon = null;
    target.name = null;
    target.price = null;
    target.choose = null;
  }
}
