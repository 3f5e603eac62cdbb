package com.elvelin.framework.myself.custom.info.info_modify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Wires the fragment's views and click handlers. It must be created after the layout is inflated
 * and released with unbind() when the view is destroyed.
 */
public class ModifyCustomerPhoneFragment_ViewBinding implements Unbinder {
  private ModifyCustomerPhoneFragment target;

  private View viewClear;
  private View viewSave;
  private View viewClose;

  @UiThread
  public ModifyCustomerPhoneFragment_ViewBinding(final ModifyCustomerPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks that id. The string names the field or
    // method in the error message.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = view;
    viewClear = view;
    // A debouncing listener drops clicks that arrive in quick succession, so one tap does not call
    // save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomerPhoneFragment target = this.target;
    // unbind may run only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.clear = null;

    // Listeners are removed so the views no longer hold a reference to the fragment after
    // unbinding.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
