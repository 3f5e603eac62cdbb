package com.elvelin.framework.red_envelope;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SendAdapter row views to holder fields.
 */
public class SendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SendAdapter.ItemViewHolder target;

  @UiThread
  public SendAdapter$ItemViewHolder_ViewBinding(SendAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.detail, "field 'detail'", TextView.class);
    // The subList id is bound to the field mRecyclerView. The name in the message is the field
    // name, not the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.subList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.detail = null;
    target.mRecyclerView = null;
  }
}
