package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the cart fragment's views and click handlers. Every view looked up here must exist in the
 * layout, or construction throws.
 */
public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View optionTextView;

  private View settlementView;

  private View clearView;

  private View actionbarBackView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option_text, "field 'option_text' and method 'option_text'");
    target.option_text = Utils.castView(view, R.id.option_text, "field 'option_text'", TextView.class);
    optionTextView = view;
    // Debouncing listeners drop rapid repeat taps, so for example settlement cannot start two
    // activities from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.option_text();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'settlement'");
    target.settlement = Utils.castView(view, R.id.settlement, "field 'settlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settlement();
      }
    });
    // The clear and back views have no field on the fragment. They are kept only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.clear, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionbar_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws instead of failing silently, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.option_text = null;
    target.mRecyclerView = null;
    target.total_amount = null;
    target.settlement = null;

    // Listeners are detached as well, so a late click cannot reach a fragment whose fields are
    // already null.
    optionTextView.setOnClickListener(null);
    optionTextView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
