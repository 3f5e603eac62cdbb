package com.elvelin.framework.cashier.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the receipt row's views. All four are required, so a missing id fails at bind time.
 */
public class RedEnvelopeReceptionAdapter$RedEnvelopeReceptionItemHolder_ViewBinding implements Unbinder {
  private RedEnvelopeReceptionAdapter.RedEnvelopeReceptionItemHolder target;

  @UiThread
  public RedEnvelopeReceptionAdapter$RedEnvelopeReceptionItemHolder_ViewBinding(
      RedEnvelopeReceptionAdapter.RedEnvelopeReceptionItemHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeReceptionAdapter.RedEnvelopeReceptionItemHolder target = this.target;
    // unbind is single-use. A repeat call throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.info = null;
    target.img = null;
  }
}
