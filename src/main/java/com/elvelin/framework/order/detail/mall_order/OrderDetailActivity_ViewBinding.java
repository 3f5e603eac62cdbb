package com.elvelin.framework.order.detail.mall_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View logisticLayoutView;

  private View closeView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'stateImg'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    // The logistics row is both a bound field and a click target, so it is kept in
    // logisticLayoutView to clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.logistic_layout, "field 'logistic_layout' and method 'onSeeLogistic'");
    target.logistic_layout = view;
    logisticLayoutView = view;
    // The debouncing listener drops repeated taps made in quick succession, so a double tap opens
    // the logistics page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeLogistic();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address_layout = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RecyclerView.class);
    target.products = Utils.findRequiredViewAsType(source, R.id.products, "field 'products'", RecyclerView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.action_layout = Utils.findRequiredView(source, R.id.action_layout, "field 'action_layout'");
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.action0 = Utils.findRequiredViewAsType(source, R.id.action0, "field 'action0'", TextView.class);
    target.action1 = Utils.findRequiredViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
    // The close view is not stored in a field, only in closeView, so its listener can still be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  /**
   * Calling unbind twice throws; the target is cleared first so that a second call is caught.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.progress = null;
    target.scrollView = null;
    target.layout = null;
    target.stateImg = null;
    target.state = null;
    target.prompt = null;
    target.logistic_layout = null;
    target.time = null;
    target.address_layout = null;
    target.name = null;
    target.address = null;
    target.info = null;
    target.products = null;
    target.amount = null;
    target.goods_price = null;
    target.action_layout = null;
    target.action = null;
    target.action0 = null;
    target.action1 = null;

    // Listeners are removed so the views no longer hold a reference to the finished activity
    // through the anonymous listeners.
    logisticLayoutView.setOnClickListener(null);
    logisticLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
