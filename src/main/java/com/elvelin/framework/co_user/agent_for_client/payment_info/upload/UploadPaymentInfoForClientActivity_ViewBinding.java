/*
 * Connects UploadPaymentInfoForClientActivity to its layout. The constructor looks up each
 * required view by id into the activity's fields and attaches debounced click listeners that call
 * confirm() and close(). unbind reverses this by clearing the fields and detaching both listeners,
 * and it may run only once.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class UploadPaymentInfoForClientActivity_ViewBinding implements Unbinder {
  private UploadPaymentInfoForClientActivity target;

  /**
   * Kept so unbind can detach the click listeners from the confirm and close views.
   */
  private View viewConfirm;

  private View viewClose;

  @UiThread
  public UploadPaymentInfoForClientActivity_ViewBinding(final UploadPaymentInfoForClientActivity target,
      View source) {
    this.target = target;

    View view;
    target.client = Utils.findRequiredViewAsType(source, R.id.client, "field 'client'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", GridView.class);
    // The confirm view is both a field and a click target, so it is found once, cast to TextView
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaymentInfoForClientActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.client = null;
    target.content = null;
    target.count = null;
    target.rv = null;
    target.confirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
