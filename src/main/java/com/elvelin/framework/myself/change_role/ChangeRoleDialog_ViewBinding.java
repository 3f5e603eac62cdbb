/*
 * Binds the dialog's RecyclerView and wires the cancel and confirm views to close and confirm,
 * then undoes all of it in unbind. The two clicked views are kept in fields so unbind can detach
 * their listeners.
 */
package com.elvelin.framework.myself.change_role;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class ChangeRoleDialog_ViewBinding implements Unbinder {
  private ChangeRoleDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public ChangeRoleDialog_ViewBinding(ChangeRoleDialog target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'close'");
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // fast double tap runs close or confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeRoleDialog target = this.target;
    // The first unbind clears the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Detaching the listeners drops the views' references to the dialog held through the anonymous
    // listener classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
