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
 * Fills the ItemViewHolder fields from the row view.
 */
public class ConfigAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConfigAdapter.ItemViewHolder target;

  @UiThread
  public ConfigAdapter$ItemViewHolder_ViewBinding(ConfigAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and fails at bind time if the layout lacks that id or the view has
    // another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.already_title = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.already_title, "field 'already_title'", TextView.class);
    target.already = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.already, "field 'already'", TextView.class);
    target.subtract = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.subtract, "field 'subtract'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.count, "field 'count'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.icon = null;
    target.already_title = null;
    target.already = null;
    target.subtract = null;
    target.count = null;
    target.add = null;
  }
}
