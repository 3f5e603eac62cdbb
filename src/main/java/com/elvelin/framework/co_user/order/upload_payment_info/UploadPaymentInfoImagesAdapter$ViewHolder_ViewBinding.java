/*
 * Binds the three child views of one image cell to its holder and releases them later. The
 * constructor looks each view up by id and fails if one is missing. unbind() nulls the holder's
 * fields and clears the target, so a second call throws.
 */
package com.elvelin.framework.co_user.order.upload_payment_info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

public class UploadPaymentInfoImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadPaymentInfoImagesAdapter.ViewHolder target;

  @UiThread
  public UploadPaymentInfoImagesAdapter$ViewHolder_ViewBinding(UploadPaymentInfoImagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.remove = Utils.findRequiredView(source, R.id.remove, "field 'remove'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaymentInfoImagesAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so this check is what makes a repeated unbind fail
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.remove = null;
    target.empty = null;
  }
}
