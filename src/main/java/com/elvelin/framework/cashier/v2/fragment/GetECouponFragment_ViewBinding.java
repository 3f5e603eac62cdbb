package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.EditText;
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
 * Binds the GetECouponFragment views and click handlers; get and close use debouncing listeners so
 * rapid repeat taps are dropped.
 */
public class GetECouponFragment_ViewBinding implements Unbinder {
  private GetECouponFragment target;

  private View viewGet;

  private View viewClose;

  @UiThread
  public GetECouponFragment_ViewBinding(final GetECouponFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.llyt_mobile = Utils.findRequiredViewAsType(source, R.id.llyt_mobile, "field 'llyt_mobile'", LinearLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    View view;
    // The get view serves as both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.get, "field 'get' and method 'get'");
    target.get = Utils.castView(view, R.id.get, "field 'get'", TextView.class);
    viewGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get();
      }
    });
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
    GetECouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llyt_mobile = null;
    target.mobile = null;
    target.get = null;

    // The click listeners are removed on unbind so the views no longer call back into the
    // fragment.
    viewGet.setOnClickListener(null);
    viewGet = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
