package com.elvelin.framework.evaluate;

import android.view.View;
import android.widget.LinearLayout;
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
 * Binds the activity's views and click handlers; each click goes through a
 * DebouncingOnClickListener.
 */
public class ProductEvaluationListActivity_ViewBinding implements Unbinder {
  private ProductEvaluationListActivity target;

  private View viewReview;

  private View viewMine;

  private View viewAll;

  private View viewClose;

  @UiThread
  public ProductEvaluationListActivity_ViewBinding(final ProductEvaluationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.review, "field 'review' and method 'review'");
    target.review = Utils.castView(view, R.id.review, "field 'review'", TextView.class);
    viewReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.review();
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'all'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'mine'");
    target.mine = Utils.castView(view, R.id.mine, "field 'mine'", TextView.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mine();
      }
    });
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The close view is only clicked, never stored on the activity, so it is kept here to clear
    // its listener on unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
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
    ProductEvaluationListActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.review = null;
    target.all = null;
    target.mine = null;
    target.indicator = null;
    target.swipeRefreshLayout = null;
    target.rv = null;

    // Listeners are removed so the views stop holding the activity through the click callbacks.
    viewReview.setOnClickListener(null);
    viewReview = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
