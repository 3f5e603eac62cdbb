package com.elvelin.framework.themestreet;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the filter panel views and routes its three buttons to the fragment's click handlers.
 */
public class ThemeStreetSideView_ViewBinding implements Unbinder {
  private ThemeStreetSideView target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View filterCloseView;

  private View confirmView;

  private View resetView;

  @UiThread
  public ThemeStreetSideView_ViewBinding(final ThemeStreetSideView target, View source) {
    this.target = target;

    View view;
    target.filterGridLayout = Utils.findRequiredViewAsType(source, R.id.filter_grid, "field 'filterGridLayout'", GridLayout.class);
    target.etFilterMin = Utils.findRequiredViewAsType(source, R.id.filter_min, "field 'etFilterMin'", EditText.class);
    target.etFilterMax = Utils.findRequiredViewAsType(source, R.id.filter_max, "field 'etFilterMax'", EditText.class);
    target.salePolicyProgressBar = Utils.findRequiredViewAsType(source, R.id.salePolicyProgressBar, "field 'salePolicyProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.filter_close, "method 'onFilterCloseClick'");
    filterCloseView = view;
    // The debouncing listener drops rapid repeat taps, so one tap gives one close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onFilterConfirm'");
    confirmView = view;
    // Confirm also goes through debouncing, so a double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onFilterReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeStreetSideView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterGridLayout = null;
    target.etFilterMin = null;
    target.etFilterMax = null;
    target.salePolicyProgressBar = null;

    // Listeners are removed so the views no longer reference the fragment.
    filterCloseView.setOnClickListener(null);
    filterCloseView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
