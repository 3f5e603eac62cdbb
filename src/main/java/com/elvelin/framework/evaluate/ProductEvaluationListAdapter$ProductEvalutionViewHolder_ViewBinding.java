package com.elvelin.framework.evaluate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the evaluation holder's five fields to views in item_product_evaluation_list.
 */
public class ProductEvaluationListAdapter$ProductEvalutionViewHolder_ViewBinding implements Unbinder {
  private ProductEvaluationListAdapter.ProductEvalutionViewHolder target;

  @UiThread
  public ProductEvaluationListAdapter$ProductEvalutionViewHolder_ViewBinding(ProductEvaluationListAdapter.ProductEvalutionViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids fails as soon as the holder
    // is created.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEvaluationListAdapter.ProductEvalutionViewHolder target = this.target;
    // Unbinding is one-shot; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.img = null;
    target.info = null;
    target.detail = null;
    target.action = null;
  }
}
