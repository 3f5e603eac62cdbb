/*
 * Finds the dialog's views in a source view by id, writes them into the dialog's fields, and
 * attaches debounced click listeners that call its confirm and close methods. unbind undoes all of
 * it and can run only once.
 */
package com.elvelin.framework.evaluate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the spec dialog's views and routes the close and confirm clicks to it.
 */
public class GoodSelectSpecDialog_ViewBinding implements Unbinder {
  private GoodSelectSpecDialog target;

  /**
   * Kept here so unbind can remove the listener after nulling the target's field. The close view
   * has no target field, so its reference lives only in closeView.
   */
  private View confirmView;

  private View closeView;

  @UiThread
  public GoodSelectSpecDialog_ViewBinding(final GoodSelectSpecDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.spec_layout = Utils.findRequiredViewAsType(source, R.id.spec_layout, "field 'spec_layout'", ViewGroup.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = view;
    confirmView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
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
    GoodSelectSpecDialog target = this.target;
    // A second unbind finds target null and throws, so a binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.id = null;
    target.stock = null;
    target.spec_layout = null;
    target.img = null;
    target.confirm = null;

    // Removing the listeners stops these views from keeping a reference to the dialog, and stops
    // clicks from calling a released target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
