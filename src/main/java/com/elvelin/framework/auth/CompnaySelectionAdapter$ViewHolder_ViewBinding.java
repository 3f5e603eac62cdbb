package com.elvelin.framework.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Fills the holder's text view from the item layout and clears it on unbind.
 */
public class CompnaySelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompnaySelectionAdapter.ViewHolder target;

  @UiThread
  public CompnaySelectionAdapter$ViewHolder_ViewBinding(CompnaySelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompnaySelectionAdapter.ViewHolder target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
