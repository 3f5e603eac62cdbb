/*
 * Looks up the goods row's image, name, price and group-size views and stores them on a GoodsVH,
 * after the base binding has bound the shared date, share and share-strip fields. Each lookup
 * fails with an exception naming the field if the row layout lacks that id.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

public class MircoWeaponV2Adapter$GoodsVH_ViewBinding extends MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding {
  private MircoWeaponV2Adapter.GoodsVH target;

  @UiThread
  public MircoWeaponV2Adapter$GoodsVH_ViewBinding(MircoWeaponV2Adapter.GoodsVH target, View source) {
    super(target, source);

    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
  }

  @Override
  public void unbind() {
    MircoWeaponV2Adapter.GoodsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the check above instead of
    // clearing again.
    this.target = null;

    target.img = null;
    target.name = null;
    target.price = null;
    target.group = null;

    super.unbind();
  }
}
