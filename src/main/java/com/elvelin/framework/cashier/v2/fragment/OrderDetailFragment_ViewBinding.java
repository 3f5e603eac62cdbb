package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Wires the fragment's bound fields and click handlers to views in the inflated layout, and clears
 * them again in unbind.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  private View viewPay;

  private View viewActionbarBack;

  private View viewCancel;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field in the
    // message, so layout and field ids must stay in step.
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.sales_name = Utils.findRequiredViewAsType(source, R.id.sales_name, "field 'sales_name'", TextView.class);
    target.llyt_remark = Utils.findRequiredViewAsType(source, R.id.llyt_remark, "field 'llyt_remark'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.agiomoney_layout = Utils.findRequiredViewAsType(source, R.id.agiomoney_layout, "field 'agiomoney_layout'", LinearLayout.class);
    target.agiomoney = Utils.findRequiredViewAsType(source, R.id.agiomoney, "field 'agiomoney'", TextView.class);
    target.amount_total = Utils.findRequiredViewAsType(source, R.id.amount_total, "field 'amount_total'", TextView.class);
    target.amount_get = Utils.findRequiredViewAsType(source, R.id.amount_get, "field 'amount_get'", TextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", TextView.class);
    target.combine_layout = Utils.findRequiredViewAsType(source, R.id.combine_layout, "field 'combine_layout'", LinearLayout.class);
    target.amount_pay = Utils.findRequiredViewAsType(source, R.id.amount_pay, "field 'amount_pay'", TextView.class);
    target.order_finish_layout = Utils.findRequiredViewAsType(source, R.id.order_finish_layout, "field 'order_finish_layout'", LinearLayout.class);
    target.member_score_layout = Utils.findRequiredViewAsType(source, R.id.member_score_layout, "field 'member_score_layout'", LinearLayout.class);
    target.memberid = Utils.findRequiredViewAsType(source, R.id.memberid, "field 'memberid'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    // The pay view is both a bound field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'pay'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    viewPay = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // payments or two cancel dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionbar_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second unbind is an error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.amount = null;
    target.pay_time = null;
    target.order_no = null;
    target.store_name = null;
    target.sales_name = null;
    target.llyt_remark = null;
    target.remark = null;
    target.mRecyclerView = null;
    target.count = null;
    target.agiomoney_layout = null;
    target.agiomoney = null;
    target.amount_total = null;
    target.amount_get = null;
    target.pay_type = null;
    target.combine_layout = null;
    target.amount_pay = null;
    target.order_finish_layout = null;
    target.member_score_layout = null;
    target.memberid = null;
    target.score = null;
    target.pay_layout = null;
    target.pay = null;

    // Listeners are removed so the views no longer hold references to the fragment after unbind.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
