package com.elvelin.framework.custom.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the holder fields to their views by id. Each lookup fails at once if the layout lacks that
 * id or has a view of another type.
 */
public class RecordAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ItemViewHolder target;

  @UiThread
  public RecordAdapter$ItemViewHolder_ViewBinding(RecordAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.flyt_content = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flyt_content'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.head_portrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'head_portrait'", SimpleDraweeView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.browse_time = Utils.findRequiredViewAsType(source, R.id.browse_time, "field 'browse_time'", TextView.class);
    target.is_vip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'is_vip'", ImageView.class);
    target.is_follow = Utils.findRequiredViewAsType(source, R.id.is_follow, "field 'is_follow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ItemViewHolder target = this.target;
    // A second unbind is treated as an error rather than ignored, so the lifecycle must call
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call fails on the null check above.
    this.target = null;

    target.flyt_content = null;
    target.title = null;
    target.head_portrait = null;
    target.nick_name = null;
    target.content = null;
    target.browse_time = null;
    target.is_vip = null;
    target.is_follow = null;
  }
}
