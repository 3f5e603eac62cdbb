package com.elvelin.framework.customer.label_manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Looks up the header, remove, content, name and image views of an edit row; a missing view throws
 * during construction.
 */
public class LabelManagementEditionAdapter$LabelManagementEditionItemHolder_ViewBinding implements Unbinder {
  private LabelManagementEditionAdapter.LabelManagementEditionItemHolder target;

  @UiThread
  public LabelManagementEditionAdapter$LabelManagementEditionItemHolder_ViewBinding(LabelManagementEditionAdapter.LabelManagementEditionItemHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.remove = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.remove, "field 'remove'");
    target.content = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.content, "field 'content'");
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.img, "field 'img'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManagementEditionAdapter.LabelManagementEditionItemHolder target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference so the holder no longer points at the row's views.
    target.title = null;
    target.remove = null;
    target.content = null;
    target.name = null;
    target.img = null;
  }
}
