package com.elvelin.framework.myshop.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Binds the views of ShopCardActivity; btn_preview is wired to preview, which opens the preview.
 */
public class ShopCardActivity_ViewBinding implements Unbinder {
  private ShopCardActivity target;

  /**
   * Kept so unbind can detach the preview listener.
   */
  private View view2131296678;

  /**
   * Kept so unbind can detach the close listener.
   */
  private View view2131296813;

  /**
   * Kept so unbind can detach the share listener.
   */
  private View view2131299720;

  @UiThread
  public ShopCardActivity_ViewBinding(final ShopCardActivity target, View source) {
    this.target = target;

    View view;
    // sv is typed ViewGroup because share reads its first child.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ViewGroup.class);
    target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", GridView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'preview'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.preview();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    view2131299720 = view;
    // The debouncing listener drops a repeat tap arriving before the first is handled, so one tap
    // starts one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.actions = null;
    target.img = null;
    target.cover = null;
    target.name = null;
    target.tel = null;
    target.addr = null;
    target.layout2 = null;
    target.services = null;
    target.info = null;
    target.code = null;

    // Listeners are removed so detached views no longer call into the finished activity.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131299720.setOnClickListener(null);
    view2131299720 = null;
  }
}
