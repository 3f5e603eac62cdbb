package com.elvelin.framework.co_user.other.info_by_serial_no;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the query screen's views and wires close, confirm and scan through debouncing listeners.
 */
public class InfoByQueryingSerialNoActivity_ViewBinding implements Unbinder {
  private InfoByQueryingSerialNoActivity target;

  private View viewConfirm;

  private View viewClose;

  private View viewCode;

  @UiThread
  public InfoByQueryingSerialNoActivity_ViewBinding(
      final InfoByQueryingSerialNoActivity target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // confirm is both a field and a click target, so its view is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = view;
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "method 'code'");
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
  }

  /**
   * Detaches all three click listeners and nulls the fields. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoByQueryingSerialNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.input = null;
    target.confirm = null;
    target.lv = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
  }
}
