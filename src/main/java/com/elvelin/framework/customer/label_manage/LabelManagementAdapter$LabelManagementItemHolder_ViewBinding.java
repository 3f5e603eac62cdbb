package com.elvelin.framework.customer.label_manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Looks up the row's name, info, remove and content views; a missing view throws during
 * construction.
 */
public class LabelManagementAdapter$LabelManagementItemHolder_ViewBinding implements Unbinder {
  private LabelManagementAdapter.LabelManagementItemHolder target;

  @UiThread
  public LabelManagementAdapter$LabelManagementItemHolder_ViewBinding(LabelManagementAdapter.LabelManagementItemHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.remove = Utils.findRequiredView(source, R.id.remove, "field 'remove'");
    target.content = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManagementAdapter.LabelManagementItemHolder target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references so the holder no longer points at the row's views.
    target.name = null;
    target.info = null;
    target.remove = null;
    target.content = null;
  }
}
