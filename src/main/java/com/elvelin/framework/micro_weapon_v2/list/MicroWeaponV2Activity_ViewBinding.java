package com.elvelin.framework.micro_weapon_v2.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's views and the close click; every view lookup is required and throws if
 * missing.
 */
public class MicroWeaponV2Activity_ViewBinding implements Unbinder {
  private MicroWeaponV2Activity target;

  private View closeView;

  @UiThread
  public MicroWeaponV2Activity_ViewBinding(final MicroWeaponV2Activity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.progress, "field 'progress'");
    target.tabs = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.tabs, "field 'tabs'", RecyclerView.class);
    // The content list resolves its id from the ucrop resource class, matching the field
    // annotation in the activity.
    target.content = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.content, "field 'content'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so close runs at most once per burst.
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
    MicroWeaponV2Activity target = this.target;
    // Unbinding twice is an error; the target is cleared first so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.swipeRefreshLayout = null;
    target.progress = null;
    target.tabs = null;
    target.content = null;

    // The listener is removed so the view stops holding a reference back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
