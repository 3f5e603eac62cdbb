package com.elvelin.framework.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds tv and img of FooterViewHolder; the layout from getLayoutId must contain both ids or
 * binding throws.
 */
public class FooterViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewAdapter.FooterViewHolder target;

  @UiThread
  public FooterViewAdapter$FooterViewHolder_ViewBinding(FooterViewAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterViewAdapter.FooterViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.img = null;
  }
}
