/*
 * Binds the multi-image row's title, description and picture grid onto a MultiVH, on top of the
 * shared header fields that the base binding sets. The grid is looked up as a GridView so the row
 * can attach a PicAdapter to it when bound. Unbind clears these three fields and then the base
 * ones.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.Utils;

public class MircoWeaponV2Adapter$MultiVH_ViewBinding extends MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding {
  private MircoWeaponV2Adapter.MultiVH target;

  @UiThread
  public MircoWeaponV2Adapter$MultiVH_ViewBinding(MircoWeaponV2Adapter.MultiVH target,
      View source) {
    // Must run first, because the base constructor sets its own target and the shared fields
    // before these are added.
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.desc, "field 'desc'", TextView.class);
    target.pics = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.pics, "field 'pics'", GridView.class);
  }

  @Override
  public void unbind() {
    MircoWeaponV2Adapter.MultiVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.pics = null;

    super.unbind();
  }
}
