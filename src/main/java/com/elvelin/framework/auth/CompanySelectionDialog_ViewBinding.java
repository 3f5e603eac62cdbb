package com.elvelin.framework.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the list and the close button; after unbind, the target's view field is null and the
 * button no longer has a listener.
 */
public class CompanySelectionDialog_ViewBinding implements Unbinder {
  private CompanySelectionDialog target;

  private View closeView;

  @UiThread
  public CompanySelectionDialog_ViewBinding(CompanySelectionDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // Debouncing drops repeated taps in quick succession, so close is not run twice.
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
    CompanySelectionDialog target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
