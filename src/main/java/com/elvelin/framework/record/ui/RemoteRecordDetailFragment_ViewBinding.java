package com.elvelin.framework.record.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds title, list and the two buttons, and wires copy and cancel clicks to the fragment.
 */
public class RemoteRecordDetailFragment_ViewBinding implements Unbinder {
  private RemoteRecordDetailFragment target;

  private View copyView;
  private View cancelView;

  @UiThread
  public RemoteRecordDetailFragment_ViewBinding(final RemoteRecordDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails straight away if the id is absent or of another type, so the
    // layout must hold all four views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.copy, "field 'copy' and method 'copy'");
    target.copy = Utils.castView(view, com.selberix.asdsellerapk.R.id.copy, "field 'copy'", TextView.class);
    copyView = view;
    // DebouncingOnClickListener drops quick repeat taps, so copy() and its dismiss() are not run
    // twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, com.selberix.asdsellerapk.R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteRecordDetailFragment target = this.target;
    // unbind may run only once; a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mListView = null;
    target.copy = null;
    target.cancel = null;

    // Listeners are cleared so the views no longer keep the fragment reachable after unbinding.
    copyView.setOnClickListener(null);
    copyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
