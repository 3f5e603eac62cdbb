package com.elvelin.framework.red_envelope;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds DetailSendAdapter row views to holder fields.
 */
public class DetailSendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DetailSendAdapter.ItemViewHolder target;

  @UiThread
  public DetailSendAdapter$ItemViewHolder_ViewBinding(DetailSendAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the view is missing or has another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.count, "field 'count'", TextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.total_amount, "field 'total_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSendAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.count = null;
    target.total_amount = null;
  }
}
