package com.elvelin.framework.co_user.products_prices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds ProductVH fields. The add button is looked up under androidx.appcompat.R.id.add, so the
 * product layout has to use that id.
 */
public class ProductsPricesAdapter$ProductVH_ViewBinding implements Unbinder {
  private ProductsPricesAdapter.ProductVH target;

  @UiThread
  public ProductsPricesAdapter$ProductVH_ViewBinding(ProductsPricesAdapter.ProductVH target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // minus, add and count_layout are bound as plain View, so no type check is applied to them.
    target.minus = Utils.findRequiredView(source, R.id.minus, "field 'minus'");
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.add = Utils.findRequiredView(source, androidx.appcompat.R.id.add, "field 'add'");
    target.count_layout = Utils.findRequiredView(source, R.id.count_layout, "field 'count_layout'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsPricesAdapter.ProductVH target = this.target;
    // Throws on a repeated unbind, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.minus = null;
    target.count = null;
    target.add = null;
    target.count_layout = null;
    target.tv = null;
  }
}
