package com.elvelin.framework.order.detail.delivery_goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the VH's tv and check fields from the row view, by id.
 */
public class SelectExpressCompanyAdapter$VH_ViewBinding implements Unbinder {
  private SelectExpressCompanyAdapter.VH target;

  @UiThread
  public SelectExpressCompanyAdapter$VH_ViewBinding(SelectExpressCompanyAdapter.VH target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExpressCompanyAdapter.VH target = this.target;
    // Unbinding twice throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder no longer holds the row's views.
    target.tv = null;
    target.check = null;
  }
}
