package com.elvelin.framework.custom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the holder fields by id; a missing view or a view of the wrong type fails at once.
 */
public class ServiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ItemViewHolder target;

  @UiThread
  public ServiceAdapter$ItemViewHolder_ViewBinding(ServiceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count_text = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUrl = null;
    target.title = null;
    target.count_text = null;
  }
}
