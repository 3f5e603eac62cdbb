package com.elvelin.framework.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

public class StatisticsProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private StatisticsProductAdapter.ItemViewHolder target;

  /**
   * Runs on the UI thread; each lookup throws if the view id is missing or has another type.
   */
  @UiThread
  public StatisticsProductAdapter$ItemViewHolder_ViewBinding(
      StatisticsProductAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.llyt_content = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llyt_content'", LinearLayout.class);
    target.position_icon = Utils.findRequiredViewAsType(source, R.id.position_icon, "field 'position_icon'", ImageView.class);
    target.position_text = Utils.findRequiredViewAsType(source, R.id.position_text, "field 'position_text'", TextView.class);
    target.img_url = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'img_url'", SimpleDraweeView.class);
    target.sortName = Utils.findRequiredViewAsType(source, R.id.sortName, "field 'sortName'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsProductAdapter.ItemViewHolder target = this.target;
    // A second unbind call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder keeps no bound views after this call.
    this.target = null;

    target.llyt_content = null;
    target.position_icon = null;
    target.position_text = null;
    target.img_url = null;
    target.sortName = null;
    target.num = null;
  }
}
