package com.elvelin.framework.co_user.products_prices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds BrandVH fields to views by id. A missing view, or one of the wrong type, fails at bind
 * time rather than later.
 */
public class ProductsPricesAdapter$BrandVH_ViewBinding implements Unbinder {
  private ProductsPricesAdapter.BrandVH target;

  @UiThread
  public ProductsPricesAdapter$BrandVH_ViewBinding(ProductsPricesAdapter.BrandVH target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsPricesAdapter.BrandVH target = this.target;
    // Unbinding twice throws. The target is cleared first so that a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.indicator = null;
  }
}
