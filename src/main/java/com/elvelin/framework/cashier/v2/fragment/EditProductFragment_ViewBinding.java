package com.elvelin.framework.cashier.v2.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the EditProductFragment views by id; every view is required, so a missing id fails at bind
 * time.
 */
public class EditProductFragment_ViewBinding implements Unbinder {
  private EditProductFragment target;

  @UiThread
  public EditProductFragment_ViewBinding(EditProductFragment target, View source) {
    this.target = target;

    // The icon and add ids come from library R classes, not from the app's own R, and must exist
    // in the inflated layout.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.name, "field 'name'", TextView.class);
    target.imei = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.imei, "field 'imei'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.price, "field 'price'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.input, "field 'input'", EditText.class);
    target.reduce = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.reduce, "field 'reduce'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.count, "field 'count'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.add, "field 'add'", TextView.class);
  }

  /**
   * Unbinding clears the fragment's view fields so they no longer hold the views; calling it a
   * second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.imei = null;
    target.price = null;
    target.input = null;
    target.reduce = null;
    target.count = null;
    target.add = null;
  }
}
