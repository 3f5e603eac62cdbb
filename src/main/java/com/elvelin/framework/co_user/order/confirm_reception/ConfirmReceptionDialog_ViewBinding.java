package com.elvelin.framework.co_user.order.confirm_reception;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the dialog's views and click handlers to a ConfirmReceptionDialog from a layout root, and
 * undoes both in unbind(); each bound view is kept so its listener can be cleared later.
 */
public class ConfirmReceptionDialog_ViewBinding implements Unbinder {
  private ConfirmReceptionDialog target;

  private View viewTextView1;

  private View viewTextView2;

  private View viewTextView3;

  private View viewTextView4;

  private View viewTextView5;

  private View viewTextView6;

  private View viewTextView7;

  private View viewTextView8;

  private View viewTextView9;

  private View viewTextView10;

  private View viewConfirm;

  private View viewBack;

  private View viewGetCode;

  private View viewClose;

  @UiThread
  public ConfirmReceptionDialog_ViewBinding(ConfirmReceptionDialog target, View source) {
    this.target = target;

    View view;
    // All ten number views share the handler num(v); the clicked view is passed so num can tell
    // which one was pressed.
    view = Utils.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'num'");
    target.textView1 = Utils.castView(view, R.id.textView1, "field 'textView1'", TextView.class);
    viewTextView1 = view;
    // DebouncingOnClickListener drops a click that lands while an earlier one is still being
    // handled, so rapid double taps reach num only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'num'");
    target.textView2 = Utils.castView(view, R.id.textView2, "field 'textView2'", TextView.class);
    viewTextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'num'");
    target.textView3 = Utils.castView(view, R.id.textView3, "field 'textView3'", TextView.class);
    viewTextView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView4, "field 'textView4' and method 'num'");
    target.textView4 = Utils.castView(view, R.id.textView4, "field 'textView4'", TextView.class);
    viewTextView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView5, "field 'textView5' and method 'num'");
    target.textView5 = Utils.castView(view, R.id.textView5, "field 'textView5'", TextView.class);
    viewTextView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView6, "field 'textView6' and method 'num'");
    target.textView6 = Utils.castView(view, R.id.textView6, "field 'textView6'", TextView.class);
    viewTextView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView7, "field 'textView7' and method 'num'");
    target.textView7 = Utils.castView(view, R.id.textView7, "field 'textView7'", TextView.class);
    viewTextView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView8, "field 'textView8' and method 'num'");
    target.textView8 = Utils.castView(view, R.id.textView8, "field 'textView8'", TextView.class);
    viewTextView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView9, "field 'textView9' and method 'num'");
    target.textView9 = Utils.castView(view, R.id.textView9, "field 'textView9'", TextView.class);
    viewTextView9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView10, "field 'textView10' and method 'num'");
    target.textView10 = Utils.castView(view, R.id.textView10, "field 'textView10'", TextView.class);
    viewTextView10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.num(v);
      }
    });
    // This id comes from the androidx.camera.view R class, not the app's, so the layout must use
    // that same resource id for the back view.
    view = Utils.findRequiredView(source, androidx.camera.view.R.id.back, "field 'back' and method 'back'");
    // back is stored as a plain View with no TextView cast, so any view type is accepted here.
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // info and code are bound without listeners, so unbind only nulls their fields and keeps no
    // view reference for them.
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'get_code'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.get_code();
      }
    });
    // close only gets a click handler and is not stored on the target, so the dialog has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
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
    ConfirmReceptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps a second call from passing the null check even if
    // the rest of this method fails.
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.textView10 = null;
    target.back = null;
    target.confirm = null;
    target.info = null;
    target.code = null;
    target.get_code = null;

    // Removing each listener drops the anonymous class's hold on the dialog, so the views no
    // longer keep it reachable.
    viewTextView1.setOnClickListener(null);
    viewTextView1 = null;
    viewTextView2.setOnClickListener(null);
    viewTextView2 = null;
    viewTextView3.setOnClickListener(null);
    viewTextView3 = null;
    viewTextView4.setOnClickListener(null);
    viewTextView4 = null;
    viewTextView5.setOnClickListener(null);
    viewTextView5 = null;
    viewTextView6.setOnClickListener(null);
    viewTextView6 = null;
    viewTextView7.setOnClickListener(null);
    viewTextView7 = null;
    viewTextView8.setOnClickListener(null);
    viewTextView8 = null;
    viewTextView9.setOnClickListener(null);
    viewTextView9 = null;
    viewTextView10.setOnClickListener(null);
    viewTextView10 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
