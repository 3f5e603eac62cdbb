package com.elvelin.framework.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds confirm, cancel, wv and the close view and routes clicks through debounced listeners so
 * rapid double taps call the handler once.
 */
public class AiBaoProtocalDialog_ViewBinding implements Unbinder {
  private AiBaoProtocalDialog target;

  private View confirmView;
  private View cancelView;
  private View closeView;

  @UiThread
  public AiBaoProtocalDialog_ViewBinding(final AiBaoProtocalDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.cancel();
      }
    });
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    // The close view has no field; it is only wired to cancel().
    view = Utils.findRequiredView(source, R.id.close, "method 'cancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiBaoProtocalDialog target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.cancel = null;
    target.wv = null;

    // Listeners are removed so the views no longer reference the dialog after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
