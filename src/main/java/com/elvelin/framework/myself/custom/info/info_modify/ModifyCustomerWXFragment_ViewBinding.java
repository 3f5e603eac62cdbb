/*
 * The constructor looks up et and clear in the source view and stores them on the fragment. It
 * then attaches debouncing click listeners that call the fragment's clear, save and onFinish. It
 * keeps the three clickable views so that unbind can detach their listeners later. unbind nulls
 * the fragment's fields and these references, and a second call throws.
 */
package com.elvelin.framework.myself.custom.info.info_modify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds et and clear, plus the three click handlers, for the WeChat id screen.
 */
public class ModifyCustomerWXFragment_ViewBinding implements Unbinder {
  private ModifyCustomerWXFragment target;

  private View viewClear;
  private View viewSave;
  private View viewClose;

  @UiThread
  public ModifyCustomerWXFragment_ViewBinding(final ModifyCustomerWXFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted description names the field in that error.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = view;
    viewClear = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap runs clear only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onFinish'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomerWXFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast with this exception instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.clear = null;

    // Detaching the listeners stops the views from calling into a fragment whose bound fields are
    // already null.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
