package com.elvelin.framework.customer.label_manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's add button, swipe layout, list and close button, and unbinds them again;
 * every view it looks up must exist in the layout, or construction throws.
 */
public class LabelManagementActivity_ViewBinding implements Unbinder {
  private LabelManagementActivity target;

  private View viewAdd;

  private View viewClose;

  @UiThread
  public LabelManagementActivity_ViewBinding(final LabelManagementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = view;
    viewAdd = view;
    // The debouncing listener drops rapid repeat taps, so add() is not called twice by one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.rv, "field 'rv'", RecyclerView.class);
    // The close view is wired only to the method, not stored in a field, so it is kept in
    // viewClose just to clear its listener later.
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManagementActivity target = this.target;
    // A second unbind() call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.swipeRefreshLayout = null;
    target.rv = null;

    // Listeners are cleared so the views stop holding the binding and the activity after unbind.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
