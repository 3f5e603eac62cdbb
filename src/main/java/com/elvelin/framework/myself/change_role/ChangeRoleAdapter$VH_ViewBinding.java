/*
 * Binds a role row holder's title, subtitle and check views from its inflated item view and later
 * clears them; the constructor fills the holder's fields, and unbind may run only once per
 * binding.
 */
package com.elvelin.framework.myself.change_role;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangeRoleAdapter$VH_ViewBinding implements Unbinder {
  private ChangeRoleAdapter.VH target;

  @UiThread
  public ChangeRoleAdapter$VH_ViewBinding(ChangeRoleAdapter.VH target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.check, "field 'check'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeRoleAdapter.VH target = this.target;
    // The first unbind nulls the stored target, so any second call fails here instead of clearing
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.check = null;
  }
}
