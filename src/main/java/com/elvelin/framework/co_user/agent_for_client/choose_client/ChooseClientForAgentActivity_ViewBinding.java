package com.elvelin.framework.co_user.agent_for_client.choose_client;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's views and wires confirm and cancel through debouncing listeners, so a rapid
 * double tap fires only once.
 */
public class ChooseClientForAgentActivity_ViewBinding implements Unbinder {
  private ChooseClientForAgentActivity target;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public ChooseClientForAgentActivity_ViewBinding(final ChooseClientForAgentActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw at once if the layout lacks an id, rather than leaving a field
    // null.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Calling unbind twice throws. Clearing the target first makes any later call fail fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseClientForAgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.lv = null;
    target.confirm = null;

    // The listeners are detached so the views no longer keep the activity reachable through the
    // anonymous click handlers.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
