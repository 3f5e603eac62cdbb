package com.elvelin.framework.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Wires the annotated fields and click handlers of UpdatePopupWindow to views in the given source
 * view.
 */
public class UpdatePopupWindow_ViewBinding implements Unbinder {
  private UpdatePopupWindow target;

  private View closeView;

  private View updateView;

  @UiThread
  public UpdatePopupWindow_ViewBinding(final UpdatePopupWindow target, View source) {
    this.target = target;

    View view;
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    // One lookup serves both the close field and the close click handler.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener drops repeated clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // The update view is bound only for its click handler, so no field holds it.
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePopupWindow target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.describe = null;
    target.close = null;

    // Listeners are removed so the views no longer hold references back to the popup.
    closeView.setOnClickListener(null);
    closeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
