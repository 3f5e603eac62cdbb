package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers of BindDialogFragment; all ids are required.
 */
public class BindDialogFragment_ViewBinding implements Unbinder {
  private BindDialogFragment target;

  private View confirmView;

  private View cancelView;

  private View getCodeView;

  @UiThread
  public BindDialogFragment_ViewBinding(final BindDialogFragment target, View source) {
    this.target = target;

    // title uses butterknife's R, while the other ids use the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.msg, "field 'msg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    // Debounced listeners drop rapid repeat clicks before forwarding to the fragment methods.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mobile = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.mobile, "field 'mobile'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.get_code, "field 'get_code' and method 'get_code'");
    target.get_code = Utils.castView(view, com.selberix.asdsellerapk.R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.get_code();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDialogFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.msg = null;
    target.confirm = null;
    target.cancel = null;
    target.mobile = null;
    target.code = null;
    target.get_code = null;

    // Click listeners are cleared so the views stop holding the fragment through these anonymous
    // classes.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
