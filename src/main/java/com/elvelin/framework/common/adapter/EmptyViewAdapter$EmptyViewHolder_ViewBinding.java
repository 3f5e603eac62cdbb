package com.elvelin.framework.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds and clears the tv field of EmptyViewHolder; the layout must contain R.id.tv or binding
 * throws.
 */
public class EmptyViewAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewAdapter.EmptyViewHolder target;

  @UiThread
  public EmptyViewAdapter$EmptyViewHolder_ViewBinding(EmptyViewAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewAdapter.EmptyViewHolder target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
