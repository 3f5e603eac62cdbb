/*
 * Binds the fields that every micro-weapon row shares onto a MicroWeaponVH: the date header, the
 * share button, the share count text, the avatar strip and the clickable share-info area. It is
 * the base that the goods, coupon, single and multi row bindings extend. Each subclass unbind
 * clears its own fields and then calls this one, which is why overrides are required to call it.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding implements Unbinder {
  private MircoWeaponV2Adapter.MicroWeaponVH target;

  @UiThread
  public MircoWeaponV2Adapter$MicroWeaponVH_ViewBinding(MircoWeaponV2Adapter.MicroWeaponVH target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LinearLayout.class);
    // A plain View lookup with no type cast, because the field is declared as View.
    target.shareInfoLayout = Utils.findRequiredView(source, R.id.layout, "field 'shareInfoLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MircoWeaponV2Adapter.MicroWeaponVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.share = null;
    target.info = null;
    target.list = null;
    target.shareInfoLayout = null;
  }
}
