/*
 * Binds the single-image row's title, description and image view onto a SingleVH, after the base
 * binding has filled the shared header fields. The image is typed as a SimpleDraweeView because
 * the holder loads its first URL through ImageLoader2. Unbind clears these fields before handing
 * over to the base unbind.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MircoWeaponV2Adapter$SingleVH_ViewBinding extends MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding {
  private MircoWeaponV2Adapter.SingleVH target;

  @UiThread
  public MircoWeaponV2Adapter$SingleVH_ViewBinding(MircoWeaponV2Adapter.SingleVH target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.desc, "field 'desc'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.img, "field 'img'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MircoWeaponV2Adapter.SingleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws at the check above before anything is cleared twice.
    this.target = null;

    target.title = null;
    target.desc = null;
    target.img = null;

    super.unbind();
  }
}
