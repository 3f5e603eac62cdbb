/*
 * Binds the single image view of a thumbnail cell onto a PicVH and clears it on unbind. The same
 * holder type serves both the grid thumbnails and the seller avatar strip, so the layouts used for
 * both must contain this id.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

public class MircoWeaponV2Adapter$PicVH_ViewBinding implements Unbinder {
  private MircoWeaponV2Adapter.PicVH target;

  @UiThread
  public MircoWeaponV2Adapter$PicVH_ViewBinding(MircoWeaponV2Adapter.PicVH target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MircoWeaponV2Adapter.PicVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
