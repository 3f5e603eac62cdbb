/*
 * Fills the image cell holder's img, remove and empty fields from a cell view in the constructor,
 * and clears them again in unbind.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

public class UploadPaymentInfoForClientImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadPaymentInfoForClientImagesAdapter.ViewHolder target;

  @UiThread
  public UploadPaymentInfoForClientImagesAdapter$ViewHolder_ViewBinding(
      UploadPaymentInfoForClientImagesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires its id to exist in the cell layout; if one is absent, the Utils lookup
    // fails instead of leaving a null field.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.remove = Utils.findRequiredView(source, R.id.remove, "field 'remove'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaymentInfoForClientImagesAdapter.ViewHolder target = this.target;
    // Because target is nulled below, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.remove = null;
    target.empty = null;
  }
}
