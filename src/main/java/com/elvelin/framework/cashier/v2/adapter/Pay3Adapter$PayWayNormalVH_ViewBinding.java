package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the PayWayNormalVH fields. Every view is required, so a layout without any one of these
 * ids fails at bind time.
 */
public class Pay3Adapter$PayWayNormalVH_ViewBinding implements Unbinder {
  private Pay3Adapter.PayWayNormalVH target;

  @UiThread
  public Pay3Adapter$PayWayNormalVH_ViewBinding(Pay3Adapter.PayWayNormalVH target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Pay3Adapter.PayWayNormalVH target = this.target;
    // A repeated unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.info = null;
    target.check = null;
    target.arrow = null;
    target.line = null;
  }
}
