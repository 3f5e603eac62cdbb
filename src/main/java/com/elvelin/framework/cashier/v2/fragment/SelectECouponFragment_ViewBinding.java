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
 * Binds the fragment's list, the select label and the three click targets. The click targets are
 * kept in fields so unbind can detach their listeners.
 */
public class SelectECouponFragment_ViewBinding implements Unbinder {
  private SelectECouponFragment target;

  private View closeView;

  private View getECouponView;

  private View selectView;

  @UiThread
  public SelectECouponFragment_ViewBinding(final SelectECouponFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    // R.id.select is both a bound field and a click target, so the same view is fetched once and
    // used for both.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'select'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", TextView.class);
    selectView = view;
    // DebouncingOnClickListener drops quick repeat taps, so select(), close() and get() do not run
    // twice and dismiss or show twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.get, "method 'get'");
    getECouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.get();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectECouponFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.select = null;

    // Listeners are cleared so the views no longer hold a reference back to the fragment.
    selectView.setOnClickListener(null);
    selectView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    getECouponView.setOnClickListener(null);
    getECouponView = null;
  }
}
