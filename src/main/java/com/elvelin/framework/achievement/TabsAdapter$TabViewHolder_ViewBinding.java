package com.elvelin.framework.achievement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * tv is required and fails binding if absent, while indicator is looked up without a check and may
 * be null.
 */
public class TabsAdapter$TabViewHolder_ViewBinding implements Unbinder {
  private TabsAdapter.TabViewHolder target;

  @UiThread
  public TabsAdapter$TabViewHolder_ViewBinding(TabsAdapter.TabViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.indicator = source.findViewById(R.id.indicator);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsAdapter.TabViewHolder target = this.target;
    // A second unbind is rejected so cleared fields are not cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.indicator = null;
  }
}
