/*
 * Binds the activity's title, progress and rv fields and routes clicks on the view with id close
 * to its close() method through a debouncing listener. closeButton is kept so unbind() can remove
 * that listener. unbind() nulls the target first, so calling it twice throws
 * IllegalStateException.
 */
package com.elvelin.framework.message_v3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View closeButton;

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.progress = null;
    target.rv = null;

    // Clearing the listener stops a later click from calling close() on the released activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
