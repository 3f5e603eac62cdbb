package com.elvelin.framework.myshop.card;

import android.view.View;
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
 * Binds the views of LocalShopCardActivity and the close and save clicks; the field and method
 * names in the messages must match the activity's members.
 */
public class LocalShopCardActivity_ViewBinding implements Unbinder {
  private LocalShopCardActivity target;

  /**
   * Kept so unbind can detach the close listener.
   */
  private View view2131296813;

  /**
   * Kept so unbind can detach the save listener.
   */
  private View view2131299602;

  @UiThread
  public LocalShopCardActivity_ViewBinding(final LocalShopCardActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from the layout, so every bound id must
    // exist in activity_local_shop_card.
    target.sv = Utils.findRequiredView(source, R.id.sv, "field 'sv'");
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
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
    // The debouncing listener ignores a second click arriving before the first is handled, so a
    // double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view2131299602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalShopCardActivity target = this.target;
    // unbind may run only once; a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.content = null;
    target.img = null;
    target.cover = null;
    target.name = null;
    target.tel = null;
    target.addr = null;
    target.layout2 = null;
    target.services = null;
    target.info = null;
    target.code = null;

    // Listeners are removed so the detached views no longer call back into the finished activity.
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131299602.setOnClickListener(null);
    view2131299602 = null;
  }
}
