/*
 * Binds a tab cell's name text and selection indicator onto a TabVH and clears both on unbind; a
 * second unbind throws because the target has already been nulled.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class TabsAdapter$TabVH_ViewBinding implements Unbinder {
  private TabsAdapter.TabVH target;

  @UiThread
  public TabsAdapter$TabVH_ViewBinding(TabsAdapter.TabVH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The indicator is a plain View, which TabVH resizes through its layout params right after
    // this binding runs.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsAdapter.TabVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.indicator = null;
  }
}
