package com.elvelin.framework.weapon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Wires views and click handlers onto the activity; unbind() reverses every assignment made in the
 * constructor.
 */
public class WeaponLongImageActivity_ViewBinding implements Unbinder {
  private WeaponLongImageActivity target;

  private View actionbarBackView;

  private View shareView;

  @UiThread
  public WeaponLongImageActivity_ViewBinding(final WeaponLongImageActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    // The content id comes from another library's R class, so it must resolve to the same id as
    // the layout's capture container.
    target.content = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.content, "field 'content'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    actionbarBackView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionbar_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponLongImageActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.content = null;
    target.shopName = null;
    target.img = null;
    target.qrcode = null;

    // Listeners are cleared so the views stop holding references to the activity.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
