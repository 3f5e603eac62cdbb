/*
 * Connects RewardHistoryActivity's annotated fields and its close click to views inside source.
 * The constructor fails if the refresh layout, the list or the close view is missing. unbind
 * clears these links and may run only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.elvelin.framework.reward2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class RewardHistoryActivity_ViewBinding implements Unbinder {
  private RewardHistoryActivity target;

  private View closeView;

  @UiThread
  public RewardHistoryActivity_ViewBinding(final RewardHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // A click on the close view goes through the debouncing listener to the activity's close(),
    // which finishes the activity.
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
    RewardHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rv = null;

    // The listener is removed because the close view is held here, not by the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
