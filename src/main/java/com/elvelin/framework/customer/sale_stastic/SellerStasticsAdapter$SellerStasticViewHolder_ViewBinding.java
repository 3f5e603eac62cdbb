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
 * Binds the six views of a seller statistics row; every id must exist in the item layout.
 */
public class SellerStasticsAdapter$SellerStasticViewHolder_ViewBinding implements Unbinder {
  private SellerStasticsAdapter.SellerStasticViewHolder target;

  @UiThread
  public SellerStasticsAdapter$SellerStasticViewHolder_ViewBinding(SellerStasticsAdapter.SellerStasticViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws if the view is missing or of the wrong type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.seller = Utils.findRequiredViewAsType(source, R.id.seller, "field 'seller'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.return_num = Utils.findRequiredViewAsType(source, R.id.return_num, "field 'return_num'", TextView.class);
    target.return_amount = Utils.findRequiredViewAsType(source, R.id.return_amount, "field 'return_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerStasticsAdapter.SellerStasticViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.seller = null;
    target.order_num = null;
    target.order_amount = null;
    target.return_num = null;
    target.return_amount = null;
  }
}
