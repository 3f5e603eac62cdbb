package com.elvelin.framework.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

/**
 * Binds the dialog's views and routes the close and confirm clicks to it. Clicks go through a
 * debouncing listener, so a fast double tap cannot call confirm twice.
 */
public class EvaluationNotPassReasonDialog_ViewBinding implements Unbinder {
  private EvaluationNotPassReasonDialog target;

  private View confirmView;

  private View closeView;

  @UiThread
  public EvaluationNotPassReasonDialog_ViewBinding(final EvaluationNotPassReasonDialog target,
      View source) {
    this.target = target;

    View view;
    // content is looked up through the ucrop R class, while the other views use the app's R. This
    // only works while both classes resolve R.id.content to the same id.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, com.selberix.asdsellerapk.R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, com.selberix.asdsellerapk.R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.close, "method 'close'");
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
    EvaluationNotPassReasonDialog target = this.target;
    // A second call to unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.count = null;
    target.confirm = null;

    // Clearing the listeners drops the anonymous classes' reference to the dialog, so the dialog
    // is not kept alive by the views.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
