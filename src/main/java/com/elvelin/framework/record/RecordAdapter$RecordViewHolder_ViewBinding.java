package com.elvelin.framework.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Generated ButterKnife binding; every field is required, so a layout missing any id fails at bind
 * time.
 */
public class RecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.RecordViewHolder target;

  @UiThread
  public RecordAdapter$RecordViewHolder_ViewBinding(RecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.what = Utils.findRequiredViewAsType(source, R.id.what, "field 'what'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'info'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", TextView.class);
    // Content, flag and space are only bound as plain Views.
    target.content = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.content, "field 'content'");
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.RecordViewHolder target = this.target;
    // Unbinding twice throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the target is released even though its fields are nulled afterwards.
    this.target = null;

    target.what = null;
    target.date = null;
    target.state = null;
    target.info = null;
    target.spec = null;
    target.content = null;
    target.flag = null;
    target.space = null;
  }
}
