package com.elvelin.framework.weapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Finds each required view in the item layout; a missing id or wrong type fails as soon as the
 * holder is created.
 */
public class WeaponSubAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WeaponSubAdapter.ItemViewHolder target;

  @UiThread
  public WeaponSubAdapter$ItemViewHolder_ViewBinding(WeaponSubAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // title and time resolve through ButterKnife's own R class, while the other ids use the app's
    // R class, so both must match the item layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.desc, "field 'desc'", TextView.class);
    target.imgUrls = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.imgUrls, "field 'imgUrls'", GridLayout.class);
    target.share = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.share, "field 'share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponSubAdapter.ItemViewHolder target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.desc = null;
    target.imgUrls = null;
    target.share = null;
  }
}
