package com.elvelin.framework.aibao.list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Looks up the name, state and nested list views for a list card; each of them is required.
 */
public class AibaoOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AibaoOrderListAdapter.ViewHolder target;

  @UiThread
  public AibaoOrderListAdapter$ViewHolder_ViewBinding(AibaoOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AibaoOrderListAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.state = null;
    target.lv = null;
  }
}
