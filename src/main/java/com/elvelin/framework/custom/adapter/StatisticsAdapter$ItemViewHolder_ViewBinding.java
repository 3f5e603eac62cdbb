package com.elvelin.framework.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the holder fields by id; a missing view or a view of the wrong type fails at once.
 */
public class StatisticsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StatisticsAdapter.ItemViewHolder target;

  @UiThread
  public StatisticsAdapter$ItemViewHolder_ViewBinding(StatisticsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.llyt_content = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llyt_content'", LinearLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyt_content = null;
    target.type = null;
    target.name = null;
    target.count = null;
  }
}
