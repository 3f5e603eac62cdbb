/*
 * Wires an order list screen's views. The constructor looks up each required view in the source
 * and stores it on the target. It gives the five tab views and the close view debounced click
 * handlers that call the target's methods. The clickable views are also kept here so unbind can
 * detach their handlers. unbind clears the target's fields and those handlers, and may run only
 * once.
 */
package com.elvelin.framework.aibao.list;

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
 * Binds the order list's tabs, indicator, list and refresh layout, and the tabs' and close's click
 * handlers; clears them again in unbind.
 */
public class AibaoOrderListsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private AibaoOrderListsActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewAll;

  private View viewToPay;

  private View viewToValid;

  private View viewFail;

  private View viewCanceled;

  private View viewClose;

  @UiThread
  public AibaoOrderListsActivity_ViewBinding(final AibaoOrderListsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'allOrders'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    viewAll = view;
    // The debouncing listener drops further clicks until the next frame is posted, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'to_pay' and method 'toPayOrders'");
    target.to_pay = Utils.castView(view, R.id.to_pay, "field 'to_pay'", TextView.class);
    viewToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPayOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_valid, "field 'to_valid' and method 'toValidOrders'");
    target.to_valid = Utils.castView(view, R.id.to_valid, "field 'to_valid'", TextView.class);
    viewToValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toValidOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.fail, "field 'fail' and method 'checkFailOrders'");
    target.fail = Utils.castView(view, R.id.fail, "field 'fail'", TextView.class);
    viewFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFailOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.canceled, "field 'canceled' and method 'canceledOrders'");
    target.canceled = Utils.castView(view, R.id.canceled, "field 'canceled'", TextView.class);
    viewCanceled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canceledOrders();
      }
    });
    // The indicator is bound as a plain View with no handler.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    // Close is not stored on the target; only its handler is bound.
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
    AibaoOrderListsActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target is marked unbound before its fields are nulled.
    this.target = null;

    // Each field bound in the constructor is nulled so the target no longer holds these views.
    target.all = null;
    target.to_pay = null;
    target.to_valid = null;
    target.fail = null;
    target.canceled = null;
    target.indicator = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
    target.tabs = null;

    // Removing the handlers drops the anonymous listeners, each of which holds the target.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewToPay.setOnClickListener(null);
    viewToPay = null;
    viewToValid.setOnClickListener(null);
    viewToValid = null;
    viewFail.setOnClickListener(null);
    viewFail = null;
    viewCanceled.setOnClickListener(null);
    viewCanceled = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
