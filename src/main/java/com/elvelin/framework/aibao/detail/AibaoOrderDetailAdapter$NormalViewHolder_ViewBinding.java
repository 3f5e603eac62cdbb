package com.elvelin.framework.aibao.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the holder's name and value fields from the row view; both views must exist in the layout
 * or construction fails.
 */
public class AibaoOrderDetailAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AibaoOrderDetailAdapter.NormalViewHolder target;

  @UiThread
  public AibaoOrderDetailAdapter$NormalViewHolder_ViewBinding(
      AibaoOrderDetailAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AibaoOrderDetailAdapter.NormalViewHolder target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
