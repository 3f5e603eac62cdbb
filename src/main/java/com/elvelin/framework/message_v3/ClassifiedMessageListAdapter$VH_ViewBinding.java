/*
 * Looks up five required views by id in the given source view and stores them in the target's ico,
 * title, content, time and count fields: one ImageView and four TextViews. unbind() nulls the
 * stored target first, so a repeated call throws IllegalStateException, and then clears all five
 * fields so the target no longer holds the views.
 */
package com.elvelin.framework.message_v3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class ClassifiedMessageListAdapter$VH_ViewBinding implements Unbinder {
  private ClassifiedMessageListAdapter.VH target;

  @UiThread
  public ClassifiedMessageListAdapter$VH_ViewBinding(ClassifiedMessageListAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing from the layout or the view has another
    // type, so the layout must define all five ids.
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifiedMessageListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ico = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.count = null;
  }
}
