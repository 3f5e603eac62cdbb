package com.elvelin.framework.order.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's views and close click; every view here is required and lookup fails if one
 * is absent.
 */
public class MallOrderListActivity_ViewBinding implements Unbinder {
  private MallOrderListActivity target;

  private View closeButton;

  @UiThread
  public MallOrderListActivity_ViewBinding(final MallOrderListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    closeButton = Utils.findRequiredView(source, R.id.close, "method 'close'");
    // The debouncing listener drops rapid repeat clicks so close runs once.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListActivity target = this.target;
    // Unbinding twice is an error; the target is cleared first so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.topBar = null;
    target.title = null;
    target.progress = null;
    target.tabs = null;
    target.content = null;

    // The listener is detached so the button no longer holds a reference to the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
