package com.elvelin.framework.red_envelope;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds DetailGetAdapter row views to holder fields.
 */
public class DetailGetAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DetailGetAdapter.ItemViewHolder target;

  @UiThread
  public DetailGetAdapter$ItemViewHolder_ViewBinding(DetailGetAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Missing or wrongly typed views throw while binding, not later when used.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.unopen = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.unopen, "field 'unopen'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailGetAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared.
    this.target = null;

    target.icon = null;
    target.unopen = null;
    target.name = null;
    target.time = null;
    target.amount = null;
  }
}
