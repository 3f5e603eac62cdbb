package com.elvelin.framework.stage_apply;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

/**
 * Wires the content view and the close and help clicks; debounced listeners drop a second click
 * that comes in before the first has been handled.
 */
public class CodesActivity_ViewBinding implements Unbinder {
  private CodesActivity target;

  private View closeView;

  private View helpView;

  @UiThread
  public CodesActivity_ViewBinding(final CodesActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout, naming the field or method in the
    // message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.help, "method 'help'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  /**
   * Calling unbind twice throws. Clearing the listeners and references lets the activity be
   * released while its views still exist.
   */
  @Override
  @CallSuper
  public void unbind() {
    CodesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    closeView.setOnClickListener(null);
    closeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
