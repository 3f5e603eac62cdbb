package com.elvelin.framework.cashier.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Wires the dialog's views and click handlers. unbind() releases them.
 */
public class Pay3AmountDialog_ViewBinding implements Unbinder {
  private Pay3AmountDialog target;

  private View modifyView;

  private View clearView;

  private View closeView;

  private View confirmView;

  @UiThread
  public Pay3AmountDialog_ViewBinding(final Pay3AmountDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id. The description string names the field in
    // that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pay_amount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'pay_amount'", EditText.class);
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify, "field 'modify' and method 'changeToModificationMode'");
    target.modify = Utils.castView(view, R.id.modify, "field 'modify'", TextView.class);
    modifyView = view;
    // Debouncing drops repeat clicks that arrive before the previous one has been handled, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToModificationMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'payAllShouldPay'");
    target.clear = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payAllShouldPay();
      }
    });
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // close is bound only as a click handler. No field holds it, so it is kept in closeView just
    // to be unbound later.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pay3AmountDialog target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pay_amount = null;
    target.layout2 = null;
    target.info2 = null;
    target.info = null;
    target.modify = null;
    target.clear = null;
    target.layout = null;
    target.confirm = null;

    // Clearing the listeners drops their references to the dialog, so the views no longer keep it
    // alive.
    modifyView.setOnClickListener(null);
    modifyView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
