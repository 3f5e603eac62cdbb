package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the settlement screen's views and routes seven clickable views to the fragment method with
 * the same name. Each clickable view is kept in a field so unbind can detach its listener.
 */
public class SettlementFragment_ViewBinding implements Unbinder {
  private SettlementFragment target;

  private View scanView;

  private View clearView;

  private View couponAmountUseLayoutView;

  private View ecouponAmountUseLayoutView;

  private View remarkView;

  private View payView;

  private View actionbarBackView;

  @UiThread
  public SettlementFragment_ViewBinding(final SettlementFragment target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast with Utils.c, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'scan'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    scanView = view;
    // Debouncing stops quick repeat taps from calling the action twice, which matters for pay()
    // above all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_amount_use_layout, "field 'coupon_amount_use_layout' and method 'coupon_amount_use_layout'");
    target.coupon_amount_use_layout = Utils.castView(view, R.id.coupon_amount_use_layout, "field 'coupon_amount_use_layout'", LinearLayout.class);
    couponAmountUseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.coupon_amount_use_layout();
      }
    });
    target.coupon_amount_use_count = Utils.findRequiredViewAsType(source, R.id.coupon_amount_use_count, "field 'coupon_amount_use_count'", TextView.class);
    target.coupon_amount_use = Utils.findRequiredViewAsType(source, R.id.coupon_amount_use, "field 'coupon_amount_use'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecoupon_amount_use_layout, "field 'ecoupon_amount_use_layout' and method 'ecoupon_amount_use_layout'");
    target.ecoupon_amount_use_layout = Utils.castView(view, R.id.ecoupon_amount_use_layout, "field 'ecoupon_amount_use_layout'", LinearLayout.class);
    ecouponAmountUseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ecoupon_amount_use_layout();
      }
    });
    target.ecoupon_amount_use_count = Utils.findRequiredViewAsType(source, R.id.ecoupon_amount_use_count, "field 'ecoupon_amount_use_count'", TextView.class);
    target.ecoupon_amount_use = Utils.findRequiredViewAsType(source, R.id.ecoupon_amount_use, "field 'ecoupon_amount_use'", TextView.class);
    target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.agio_amount_layout = Utils.findRequiredViewAsType(source, R.id.agio_amount_layout, "field 'agio_amount_layout'", LinearLayout.class);
    target.agio_amount = Utils.findRequiredViewAsType(source, R.id.agio_amount, "field 'agio_amount'", TextView.class);
    target.coupon_amount_layout = Utils.findRequiredViewAsType(source, R.id.coupon_amount_layout, "field 'coupon_amount_layout'", LinearLayout.class);
    target.coupon_amount = Utils.findRequiredViewAsType(source, R.id.coupon_amount, "field 'coupon_amount'", TextView.class);
    target.ecoupon_amount_layout = Utils.findRequiredViewAsType(source, R.id.ecoupon_amount_layout, "field 'ecoupon_amount_layout'", LinearLayout.class);
    target.ecoupon_amount = Utils.findRequiredViewAsType(source, R.id.ecoupon_amount, "field 'ecoupon_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", TextView.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remark();
      }
    });
    target.pay_amount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'pay_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'pay'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    // actionbar_back has a click handler but no field in the fragment.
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
    SettlementFragment target = this.target;
    // unbind may run only once; after that target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once the view is destroyed;
    // the fragment must not touch them after unbind.
    target.actionbar_title = null;
    target.scrollview = null;
    target.mRecyclerView = null;
    target.vip = null;
    target.scan = null;
    target.clear = null;
    target.coupon_amount_use_layout = null;
    target.coupon_amount_use_count = null;
    target.coupon_amount_use = null;
    target.ecoupon_amount_use_layout = null;
    target.ecoupon_amount_use_count = null;
    target.ecoupon_amount_use = null;
    target.total_count = null;
    target.total_amount = null;
    target.agio_amount_layout = null;
    target.agio_amount = null;
    target.coupon_amount_layout = null;
    target.coupon_amount = null;
    target.ecoupon_amount_layout = null;
    target.ecoupon_amount = null;
    target.remark = null;
    target.pay_amount = null;
    target.pay = null;

    // Listeners are detached because the anonymous handlers capture target and would keep the
    // fragment reachable from the views.
    scanView.setOnClickListener(null);
    scanView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    couponAmountUseLayoutView.setOnClickListener(null);
    couponAmountUseLayoutView = null;
    ecouponAmountUseLayoutView.setOnClickListener(null);
    ecouponAmountUseLayoutView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    payView.setOnClickListener(null);
    payView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
