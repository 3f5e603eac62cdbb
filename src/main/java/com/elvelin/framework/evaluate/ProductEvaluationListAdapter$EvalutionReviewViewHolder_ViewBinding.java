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
 * Binds the review holder's fields to views in its row layout by id; every view is required.
 */
public class ProductEvaluationListAdapter$EvalutionReviewViewHolder_ViewBinding implements Unbinder {
  private ProductEvaluationListAdapter.EvalutionReviewViewHolder target;

  @UiThread
  public ProductEvaluationListAdapter$EvalutionReviewViewHolder_ViewBinding(ProductEvaluationListAdapter.EvalutionReviewViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
    // contain all seven ids with matching view classes.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.goods_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goods_name_tv'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target is cleared before the fields are set to null.
    ProductEvaluationListAdapter.EvalutionReviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.name = null;
    target.date = null;
    target.img = null;
    target.goods_name_tv = null;
    target.info = null;
    target.action = null;
  }
}
