package com.elvelin.framework.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds progressbar and tv of LoadMoreViewHolder; R.layout.footerview3 must contain both ids with
 * these view types or binding throws.
 */
public class LoadMoreAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private LoadMoreAdapter.LoadMoreViewHolder target;

  @UiThread
  public LoadMoreAdapter$LoadMoreViewHolder_ViewBinding(LoadMoreAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ContentLoadingProgressBar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreAdapter.LoadMoreViewHolder target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.tv = null;
  }
}
