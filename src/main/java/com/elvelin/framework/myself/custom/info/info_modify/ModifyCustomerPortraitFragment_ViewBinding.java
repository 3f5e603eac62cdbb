package com.elvelin.framework.myself.custom.info.info_modify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds the portrait screen's image view, action bar and four click handlers. Each required id
 * must exist in the layout, or construction throws.
 */
public class ModifyCustomerPortraitFragment_ViewBinding implements Unbinder {
  private ModifyCustomerPortraitFragment target;

  private View viewMore;
  private View viewConfirm;
  private View viewCancel;
  private View viewClose;

  @UiThread
  public ModifyCustomerPortraitFragment_ViewBinding(final ModifyCustomerPortraitFragment target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PhotoView.class);
    // action is bound as a plain View because only its visibility, height and animation are used.
    target.action = Utils.findRequiredView(source, R.id.action, "field 'action'");
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
    viewMore = view;
    // Debouncing keeps a double tap from opening the gallery twice or starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomerPortraitFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.action = null;

    // Listeners are detached before the references are dropped, so the views stop pointing at the
    // fragment.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
