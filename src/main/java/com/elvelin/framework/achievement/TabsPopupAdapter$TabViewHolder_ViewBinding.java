package com.elvelin.framework.achievement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Both views are required here, so a popup row layout without indicator fails at bind time.
 */
public class TabsPopupAdapter$TabViewHolder_ViewBinding implements Unbinder {
  private TabsPopupAdapter.TabViewHolder target;

  @UiThread
  public TabsPopupAdapter$TabViewHolder_ViewBinding(TabsPopupAdapter.TabViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsPopupAdapter.TabViewHolder target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.indicator = null;
  }
}
