package com.elvelin.framework.order.detail.delivery_goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Fills the holder's view fields from the inflated row, by id, for use with ButterKnife.bind.
 */
public class DeliveryGoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private DeliveryGoodsAdapter.GoodsViewHolder target;

  @UiThread
  public DeliveryGoodsAdapter$GoodsViewHolder_ViewBinding(DeliveryGoodsAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", SimpleDraweeView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryGoodsAdapter.GoodsViewHolder target = this.target;
    // A second unbind is rejected. The target is cleared first, so the holder's views are never
    // nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields releases the row views held by the holder.
    target.goods_img = null;
    target.goods_name = null;
    target.info = null;
    target.action = null;
  }
}
