/*
 * Connects an OrderDetailFragment to the views of its inflated layout. The constructor looks up
 * each required view in the source hierarchy by resource id, stores it in the matching fragment
 * field, and wires the back icon's click to the fragment's onFinish. unbind reverses this by
 * nulling every field and detaching that click listener, so the fragment stops holding views once
 * its layout is gone. The binding is built once with a non-null target and may be unbound only
 * once; a second unbind throws.
 */
package com.elvelin.framework.myshop.order.management.rebate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelin.framework.widget.FixedListView;
import com.selberix.asdsellerapk.R;

/**
 * Holds the fragment and the one clicked view that unbind must undo; both are nulled there.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private OrderDetailFragment target;

  /**
   * Kept apart from target.ivLeft because unbind nulls the fragment field first, yet still has to
   * reach this view afterwards to remove its click listener.
   */
  private View ivLeftView;

  /**
   * Must run on the main thread. Every lookup is required: if an id is absent from source, or the
   * view is not of the named class, the library throws IllegalStateException with the quoted field
   * description in its message, so the layout and the fragment's fields must stay in step.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onFinish'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
    // double tap on the back icon yields a single onFinish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rebateOrderDetailState = Utils.findRequiredViewAsType(source, R.id.rebateOrderDetailState, "field 'rebateOrderDetailState'", TextView.class);
    target.rebateTotal = Utils.findRequiredViewAsType(source, R.id.rebateTotal, "field 'rebateTotal'", TextView.class);
    target.order_paystyle = Utils.findRequiredViewAsType(source, R.id.order_paystyle, "field 'order_paystyle'", TextView.class);
    target.order_detail_order_no = Utils.findRequiredViewAsType(source, R.id.order_detail_order_no, "field 'order_detail_order_no'", TextView.class);
    target.order_detail_state = Utils.findRequiredViewAsType(source, R.id.order_detail_state, "field 'order_detail_state'", TextView.class);
    target.order_detail_time = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'order_detail_time'", TextView.class);
    target.order_detail_shopamount = Utils.findRequiredViewAsType(source, R.id.order_detail_shopamount, "field 'order_detail_shopamount'", TextView.class);
    target.hf_stylename = Utils.findRequiredViewAsType(source, R.id.hf_stylename, "field 'hf_stylename'", TextView.class);
    target.order_stage = Utils.findRequiredViewAsType(source, R.id.order_stage, "field 'order_stage'", TextView.class);
    target.pay_fs = Utils.findRequiredViewAsType(source, R.id.pay_fs, "field 'pay_fs'", TextView.class);
    target.pay_shifu = Utils.findRequiredViewAsType(source, R.id.pay_shifu, "field 'pay_shifu'", TextView.class);
    target.order_kefu = Utils.findRequiredViewAsType(source, R.id.order_kefu, "field 'order_kefu'", TextView.class);
    target.order_cancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'order_cancel'", TextView.class);
    target.order_pay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'order_pay'", TextView.class);
    target.order_yingshou = Utils.findRequiredViewAsType(source, R.id.order_yingshou, "field 'order_yingshou'", TextView.class);
    target.order_fx = Utils.findRequiredViewAsType(source, R.id.order_fx, "field 'order_fx'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", ImageView.class);
    target.hf_img = Utils.findRequiredViewAsType(source, R.id.hf_img, "field 'hf_img'", ImageView.class);
    // Typed as the ViewGroup base class, so any layout container with this id passes the cast.
    target.rebateLayout = Utils.findRequiredViewAsType(source, R.id.rebateLayout, "field 'rebateLayout'", ViewGroup.class);
    target.linear_address = Utils.findRequiredViewAsType(source, R.id.linear_address, "field 'linear_address'", LinearLayout.class);
    target.linear_invoice = Utils.findRequiredViewAsType(source, R.id.linear_invoice, "field 'linear_invoice'", LinearLayout.class);
    target.linear_pay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linear_pay'", LinearLayout.class);
    target.linear_yunfei = Utils.findRequiredViewAsType(source, R.id.linear_yunfei, "field 'linear_yunfei'", LinearLayout.class);
    target.linear_stage = Utils.findRequiredViewAsType(source, R.id.linear_stage, "field 'linear_stage'", LinearLayout.class);
    target.linear_pay2 = Utils.findRequiredViewAsType(source, R.id.linear_pay2, "field 'linear_pay2'", LinearLayout.class);
    target.linear_freight = Utils.findRequiredViewAsType(source, R.id.linear_freight, "field 'linear_freight'", LinearLayout.class);
    target.linear_ys = Utils.findRequiredViewAsType(source, R.id.linear_ys, "field 'linear_ys'", LinearLayout.class);
    target.linear_fx = Utils.findRequiredViewAsType(source, R.id.linear_fx, "field 'linear_fx'", LinearLayout.class);
    // These lookups use no cast, so the fragment fields accept a plain View of any kind.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.content2 = Utils.findRequiredView(source, R.id.content2, "field 'content2'");
    // The field name differs from the resource id here: the view comes from R.id.orderlist.
    target.listView = Utils.findRequiredViewAsType(source, R.id.orderlist, "field 'listView'", FixedListView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // Guards against a second unbind: the first call sets target to null just below, so any later
    // call throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view hierarchy be released while the fragment object
    // itself may live on.
    target.ivLeft = null;
    target.tvTitle = null;
    target.rebateOrderDetailState = null;
    target.rebateTotal = null;
    target.order_paystyle = null;
    target.order_detail_order_no = null;
    target.order_detail_state = null;
    target.order_detail_time = null;
    target.order_detail_shopamount = null;
    target.hf_stylename = null;
    target.order_stage = null;
    target.pay_fs = null;
    target.pay_shifu = null;
    target.order_kefu = null;
    target.order_cancel = null;
    target.order_pay = null;
    target.order_yingshou = null;
    target.order_fx = null;
    target.order_state = null;
    target.hf_img = null;
    target.rebateLayout = null;
    target.linear_address = null;
    target.linear_invoice = null;
    target.linear_pay = null;
    target.linear_yunfei = null;
    target.linear_stage = null;
    target.linear_pay2 = null;
    target.linear_freight = null;
    target.linear_ys = null;
    target.linear_fx = null;
    target.content = null;
    target.content2 = null;
    target.listView = null;
    target.loadingView = null;

    // The listener is an anonymous class that captured the fragment, so removing it also breaks
    // the link from the view back to the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
