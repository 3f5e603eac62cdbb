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
 * Binds the eight views of OverviewAdapter.ItemViewHolder; a missing or wrongly typed view fails
 * at construction.
 */
public class OverviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OverviewAdapter.ItemViewHolder target;

  /**
   * Runs when ButterKnife.bind is called from the holder constructor.
   */
  @UiThread
  public OverviewAdapter$ItemViewHolder_ViewBinding(OverviewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.flyt_content = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flyt_content'", FrameLayout.class);
    target.head_portrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'head_portrait'", SimpleDraweeView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.browse_time = Utils.findRequiredViewAsType(source, R.id.browse_time, "field 'browse_time'", TextView.class);
    target.is_vip = Utils.findRequiredViewAsType(source, R.id.is_vip, "field 'is_vip'", ImageView.class);
    target.is_follow = Utils.findRequiredViewAsType(source, R.id.is_follow, "field 'is_follow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the holder's view fields; calling unbind twice throws IllegalStateException.
    OverviewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flyt_content = null;
    target.head_portrait = null;
    target.nick_name = null;
    target.num = null;
    target.title = null;
    target.browse_time = null;
    target.is_vip = null;
    target.is_follow = null;
  }
}
