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
 * Binds the dialog's fields and click handlers to views under source; unbind reverses every step
 * and may run only once.
 */
public class BottomShareDialogFragment_ViewBinding implements Unbinder {
  private BottomShareDialogFragment target;

  private View wechatView;

  private View timelineView;

  private View saveView;

  private View cancelView;

  @UiThread
  public BottomShareDialogFragment_ViewBinding(final BottomShareDialogFragment target,
      View source) {
    this.target = target;

    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", SimpleDraweeView.class);
    // This id is taken from the ucrop library's R class, not the app's, so the layout must carry a
    // view with that library id.
    target.content = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.content, "field 'content'", LinearLayout.class);
    // Each click view is kept in a field so unbind can detach its listener later.
    wechatView = Utils.findRequiredView(source, R.id.llyt_share_wechat, "method 'llyt_share_wechat'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so a double tap calls the target method once.
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llyt_share_wechat();
      }
    });
    timelineView = Utils.findRequiredView(source, R.id.llyt_share_timeline, "method 'llyt_share_timeline'");
    timelineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llyt_share_timeline();
      }
    });
    saveView = Utils.findRequiredView(source, R.id.llyt_share_save, "method 'llyt_share_save'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llyt_share_save();
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing fields again.
    this.target = null;

    target.shopName = null;
    target.img = null;
    target.qrcode = null;
    target.content = null;

    // Listeners hold the target through the anonymous classes, so removing them stops the views
    // from keeping the fragment alive.
    wechatView.setOnClickListener(null);
    wechatView = null;
    timelineView.setOnClickListener(null);
    timelineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
