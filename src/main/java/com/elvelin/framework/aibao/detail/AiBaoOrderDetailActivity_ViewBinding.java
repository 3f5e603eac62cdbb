package com.elvelin.framework.aibao.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's views and click handlers, and clears them again in unbind; each instance
 * can be unbound only once.
 */
public class AiBaoOrderDetailActivity_ViewBinding implements Unbinder {
  private AiBaoOrderDetailActivity target;

  private View viewRemove;

  private View viewClose;

  @UiThread
  public AiBaoOrderDetailActivity_ViewBinding(final AiBaoOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The remove view is both stored on the activity and wired to remove(), so it is kept in
    // viewRemove so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'remove'");
    target.remove = view;
    viewRemove = view;
    // DebouncingOnClickListener drops rapid repeat taps, so remove() is not triggered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    target.actions = Utils.findRequiredViewAsType(source, butterknife.R.id.actions, "field 'actions'", ViewGroup.class);
    // The close view is only given a click handler and is never stored on the activity; viewClose
    // keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiBaoOrderDetailActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rv = null;
    target.remove = null;
    target.actions = null;

    // Listeners are cleared so the views no longer hold the activity through the anonymous
    // listeners.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
