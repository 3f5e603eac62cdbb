package com.elvelin.framework.web.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the dialog's views and click handlers. The required lookups throw when an id is missing
 * from the layout.
 */
public class InputRebateOrderNoDialogFragment_ViewBinding implements Unbinder {
  private InputRebateOrderNoDialogFragment target;

  private View closeView;

  private View yesView;

  private View noView;

  @UiThread
  public InputRebateOrderNoDialogFragment_ViewBinding(final InputRebateOrderNoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'yes'");
    target.yes = view;
    yesView = view;
    // Debouncing listeners drop a second tap that comes in quick succession, so yes, no and close
    // each fire only once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "field 'no' and method 'no'");
    target.no = view;
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.no();
      }
    });
    target.contentlayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'contentlayout'", ViewGroup.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputRebateOrderNoDialogFragment target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.ivTitle = null;
    target.yes = null;
    target.no = null;
    target.contentlayout = null;
    target.et = null;

    // Listeners are cleared so the views no longer hold references back to the fragment.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
