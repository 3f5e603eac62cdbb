package com.elvelin.framework.customer.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Binds the activity's views and routes their clicks to its methods; unbind clears everything so
 * the activity and its views can be released.
 */
public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  /**
   * Views that got a click listener are kept here so unbind can detach the listener, even for
   * views that have no field on the target.
   */
  private View moreView;

  private View remarkLayoutView;

  private View setView;

  private View labelLayoutView;

  private View tabInteractView;

  private View tabAiView;

  private View tabOrderView;

  private View closeView;

  private View sendView;

  private View concernView;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType resolves the id and casts to the given class; the quoted description names the field
    // when the view is missing or of another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'");
    target.more = view;
    moreView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // does not run more() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.concern1 = Utils.findRequiredViewAsType(source, R.id.concern1, "field 'concern1'", ImageView.class);
    target.concern2 = Utils.findRequiredViewAsType(source, R.id.concern2, "field 'concern2'", ImageView.class);
    target.concernTv = Utils.findRequiredViewAsType(source, R.id.concernTv, "field 'concernTv'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.phone_layout = Utils.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    target.phone_container = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'phone_container'", ViewGroup.class);
    // remark_layout and label_layout both call edit(), so a tap on either opens the same edit
    // action.
    view = Utils.findRequiredView(source, R.id.remark_layout, "field 'remark_layout' and method 'edit'");
    target.remark_layout = view;
    remarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'set'");
    target.set = view;
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_layout, "field 'label_layout' and method 'edit'");
    target.label_layout = view;
    labelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.label_container = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'label_container'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tab_interact, "field 'tab_interact' and method 'tabInteract'");
    target.tab_interact = view;
    tabInteractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabInteract();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ai, "field 'tab_ai' and method 'tabAI'");
    target.tab_ai = view;
    tabAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabAI();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_order, "field 'tab_order' and method 'tabOrder'");
    target.tab_order = view;
    tabOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabOrder();
      }
    });
    target.tab_interact_tv = Utils.findRequiredViewAsType(source, R.id.tab_interact_tv, "field 'tab_interact_tv'", TextView.class);
    target.tab_order_tv = Utils.findRequiredViewAsType(source, R.id.tab_order_tv, "field 'tab_order_tv'", TextView.class);
    target.tab_ai_tv = Utils.findRequiredViewAsType(source, R.id.tab_ai_tv, "field 'tab_ai_tv'", TextView.class);
    // line1 and line3 come from butterknife's R, not the app's R, so these ids must match the ones
    // used in the layout.
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // close, send and concern only have click handlers, with no field on the target; their views
    // are held only by this binding.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.concern, "method 'changeConcern'");
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeConcern();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding never keeps the activity
    // alive after unbind starts.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.more = null;
    target.portrait = null;
    target.name = null;
    target.gender = null;
    target.vip = null;
    target.nick_name = null;
    target.score = null;
    target.concern1 = null;
    target.concern2 = null;
    target.concernTv = null;
    target.create_time = null;
    target.source = null;
    target.phone_layout = null;
    target.phone_container = null;
    target.remark_layout = null;
    target.remark = null;
    target.set = null;
    target.label_layout = null;
    target.label_container = null;
    target.tab_interact = null;
    target.tab_ai = null;
    target.tab_order = null;
    target.tab_interact_tv = null;
    target.tab_order_tv = null;
    target.tab_ai_tv = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.rv = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    moreView.setOnClickListener(null);
    moreView = null;
    remarkLayoutView.setOnClickListener(null);
    remarkLayoutView = null;
    setView.setOnClickListener(null);
    setView = null;
    labelLayoutView.setOnClickListener(null);
    labelLayoutView = null;
    tabInteractView.setOnClickListener(null);
    tabInteractView = null;
    tabAiView.setOnClickListener(null);
    tabAiView = null;
    tabOrderView.setOnClickListener(null);
    tabOrderView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    concernView.setOnClickListener(null);
    concernView = null;
  }
}
