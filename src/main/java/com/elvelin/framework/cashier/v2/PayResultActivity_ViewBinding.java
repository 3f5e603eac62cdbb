package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Connects the activity's fields and click handlers to the views of its layout; unbind() undoes
 * this.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.paying_layout = Utils.findRequiredView(source, R.id.paying_layout, "field 'paying_layout'");
    target.paying_amount = Utils.findRequiredViewAsType(source, R.id.paying_amount, "field 'paying_amount'", TextView.class);
    target.to_pay_amount = Utils.findRequiredViewAsType(source, R.id.to_pay_amount, "field 'to_pay_amount'", TextView.class);
    target.payed_amount = Utils.findRequiredViewAsType(source, R.id.payed_amount, "field 'payed_amount'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    // The orders view is both a field and a click target, so it is looked up once and kept for
    // removing the listener in unbind().
    view = Utils.findRequiredView(source, R.id.orders, "field 'orders' and method 'orders'");
    target.orders = Utils.castView(view, R.id.orders, "field 'orders'", TextView.class);
    viewOrders = view;
    // The debouncing listener drops rapid repeated taps so a double tap does not open the order
    // list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orders();
      }
    });
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  private View viewOrders;

  private View viewClose;

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // unbind() may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.amount = null;
    target.state = null;
    target.info = null;
    target.total_amount = null;
    target.paying_layout = null;
    target.paying_amount = null;
    target.to_pay_amount = null;
    target.payed_amount = null;
    target.finish = null;
    target.orders = null;
    target.score = null;

    // Removing the listeners drops the anonymous handlers' hold on the activity.
    viewOrders.setOnClickListener(null);
    viewOrders = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

  }
}
