/*
 * Fills the time, tv and layout fields that MessageItemVH declares from views in the item layout.
 * unbind() clears them after nulling the target, so a second call throws IllegalStateException.
 */
package com.elvelin.framework.message_v3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class MessageListAdapter$MessageItemVH_ViewBinding implements Unbinder {
  private MessageListAdapter.MessageItemVH target;

  @UiThread
  public MessageListAdapter$MessageItemVH_ViewBinding(MessageListAdapter.MessageItemVH target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // layout is looked up as a plain View, since the holders only toggle its visibility.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.MessageItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.tv = null;
    target.layout = null;
  }
}
