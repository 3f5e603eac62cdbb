package com.elvelin.framework.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class ContactsSearchActivity_ViewBinding implements Unbinder {
  private ContactsSearchActivity target;

  private View viewClear;

  private View viewActionbarBack;

  /**
   * Runs on the UI thread; the target's view fields and click handlers are filled in from the
   * given root view.
   */
  @UiThread
  public ContactsSearchActivity_ViewBinding(final ContactsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.option_search = Utils.findRequiredViewAsType(source, R.id.option_search, "field 'option_search'", EditText.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    viewClear = view;
    // Debouncing drops clicks that come too close after another, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", RecyclerView.class);
    target.result_empty = Utils.findRequiredViewAsType(source, R.id.result_empty, "field 'result_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionbar_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSearchActivity target = this.target;
    // Unbinding twice is an error; the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_search = null;
    target.clear = null;
    target.mListView = null;
    target.result_empty = null;

    // Detaching the listeners stops the anonymous classes, which hold the activity, from keeping
    // it reachable through the views.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
