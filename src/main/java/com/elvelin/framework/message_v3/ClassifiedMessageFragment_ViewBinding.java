/*
 * The constructor wires the fragment's rv field to the view with id rv. unbind() then clears that
 * field and the stored target, so a second unbind() throws IllegalStateException.
 */
package com.elvelin.framework.message_v3;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class ClassifiedMessageFragment_ViewBinding implements Unbinder {
  private ClassifiedMessageFragment target;

  @UiThread
  public ClassifiedMessageFragment_ViewBinding(ClassifiedMessageFragment target, View source) {
    this.target = target;

    // This fails at once if the layout has no view with this id or if that view is not a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifiedMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
