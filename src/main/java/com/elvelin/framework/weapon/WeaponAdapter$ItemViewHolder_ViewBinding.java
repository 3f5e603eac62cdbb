package com.elvelin.framework.weapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the row's title and nested list views; unbind clears them once.
 */
public class WeaponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WeaponAdapter.ItemViewHolder target;

  @UiThread
  public WeaponAdapter$ItemViewHolder_ViewBinding(WeaponAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.theme_name = Utils.findRequiredViewAsType(source, R.id.theme_name, "field 'theme_name'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaponAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast with an exception.
    this.target = null;

    target.theme_name = null;
    target.mRecyclerView = null;
  }
}
