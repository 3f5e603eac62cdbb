/*
 * Looks up the coupon row's title, description, threshold, amount and expiry text views in an
 * inflated row and stores them on a CouponVH, after the base binding has filled the shared header
 * and share-strip fields. Unbinding reverses this: the coupon fields are cleared first, then the
 * base fields through super.unbind().
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.Utils;

public class MircoWeaponV2Adapter$CouponVH_ViewBinding extends MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding {
  /**
   * Holds the holder typed as CouponVH, apart from the base class's own target field; each level
   * nulls its own copy on unbind, so a second unbind stops at the check here before reaching the
   * base.
   */
  private MircoWeaponV2Adapter.CouponVH target;

  @UiThread
  public MircoWeaponV2Adapter$CouponVH_ViewBinding(MircoWeaponV2Adapter.CouponVH target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.desc, "field 'desc'", TextView.class);
    target.meet_amount = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.meet_amount, "field 'meet_amount'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.amount, "field 'amount'", TextView.class);
    target.date2 = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.date2, "field 'date2'", TextView.class);
  }

  @Override
  public void unbind() {
    MircoWeaponV2Adapter.CouponVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.meet_amount = null;
    target.amount = null;
    target.date2 = null;

    super.unbind();
  }
}
