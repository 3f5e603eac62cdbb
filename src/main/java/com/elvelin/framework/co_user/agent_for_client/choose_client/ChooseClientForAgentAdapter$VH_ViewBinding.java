package com.elvelin.framework.co_user.agent_for_client.choose_client;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

/**
 * Binds the row holder's views by id. A missing id fails at once when the row is inflated.
 */
public class ChooseClientForAgentAdapter$VH_ViewBinding implements Unbinder {
  private ChooseClientForAgentAdapter.VH target;

  @UiThread
  public ChooseClientForAgentAdapter$VH_ViewBinding(ChooseClientForAgentAdapter.VH target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The target is cleared before the fields are, so a repeat call is
    // caught.
    ChooseClientForAgentAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.ico = null;
    target.textView1 = null;
    target.textView2 = null;
  }
}
