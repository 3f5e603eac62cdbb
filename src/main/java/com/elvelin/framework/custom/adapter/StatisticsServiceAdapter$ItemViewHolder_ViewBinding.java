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

public class StatisticsServiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private StatisticsServiceAdapter.ItemViewHolder target;

  /**
   * Runs on the UI thread; each lookup throws if the view id is missing or has another type.
   */
  @UiThread
  public StatisticsServiceAdapter$ItemViewHolder_ViewBinding(
      StatisticsServiceAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.llyt_content = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llyt_content'", LinearLayout.class);
    target.position_icon = Utils.findRequiredViewAsType(source, R.id.position_icon, "field 'position_icon'", ImageView.class);
    target.position_text = Utils.findRequiredViewAsType(source, R.id.position_text, "field 'position_text'", TextView.class);
    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", SimpleDraweeView.class);
    // The title id comes from butterknife.R, matching the holder annotation.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsServiceAdapter.ItemViewHolder target = this.target;
    // A second unbind call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder keeps no bound views after this call.
    this.target = null;

    target.llyt_content = null;
    target.position_icon = null;
    target.position_text = null;
    target.imgUrl = null;
    target.title = null;
    target.num = null;
  }
}
