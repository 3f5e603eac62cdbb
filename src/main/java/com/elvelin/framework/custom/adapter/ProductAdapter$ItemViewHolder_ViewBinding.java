package com.elvelin.framework.custom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds img_url, sortName and price for ProductAdapter.ItemViewHolder.
 */
public class ProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.ItemViewHolder target;

  @UiThread
  public ProductAdapter$ItemViewHolder_ViewBinding(ProductAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img_url = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'img_url'", SimpleDraweeView.class);
    target.sortName = Utils.findRequiredViewAsType(source, R.id.sortName, "field 'sortName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    ProductAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_url = null;
    target.sortName = null;
    target.price = null;
  }
}
