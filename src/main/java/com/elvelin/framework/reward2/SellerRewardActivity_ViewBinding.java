/*
 * Binds SellerRewardActivity's views from a source view. The constructor looks up eight required
 * views into the target's fields and attaches debounced clicks on close and more that call the
 * target's close and more methods. unbind undoes this once, clearing the fields and listeners, and
 * throws if called again.
 */
package com.elvelin.framework.reward2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/** Wires the views and the close and more clicks for SellerRewardActivity. */
public class SellerRewardActivity_ViewBinding implements Unbinder {
  private SellerRewardActivity target;

  private View closeView;

  private View moreView;

  @UiThread
  public SellerRewardActivity_ViewBinding(final SellerRewardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.achievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'achievement'", TextView.class);
    target.factor = Utils.findRequiredViewAsType(source, R.id.factor, "field 'factor'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Kept in closeView and moreView so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it already handled, so
    // a quick double tap runs close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerRewardActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.swipeRefreshLayout = null;
    target.rv = null;
    target.amount = null;
    target.total = null;
    target.achievement = null;
    target.factor = null;
    target.title = null;

    // Removing the listeners drops the references they hold to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
