package com.elvelin.framework.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Wires the fragment's fields and click handlers to views in the inflated layout. The id strings
 * in each lookup appear in the error raised when a view is missing or has the wrong type.
 */
public class BrowseStatisticsFragment_ViewBinding implements Unbinder {
  private BrowseStatisticsFragment target;

  /**
   * Keeps a reference to each clicked view, so unbind can detach its listener.
   */
  private View todayView;

  private View yesterdayView;

  private View lastSevenDayView;

  private View lastThirtyDayView;

  private View shopBrowseLayoutView;

  private View orderCountLayoutView;

  private View cardBrowseLayoutView;

  private View upvoteLayoutView;

  private View dateSelectView;

  @UiThread
  public BrowseStatisticsFragment_ViewBinding(final BrowseStatisticsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'today'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    todayView = view;
    // The debouncing listener ignores rapid repeat taps, so one click starts at most one request
    // or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.today();
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'yesterday'");
    target.yesterday = Utils.castView(view, R.id.yesterday, "field 'yesterday'", TextView.class);
    yesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_seven_day, "field 'last_seven_day' and method 'last_seven_day'");
    target.last_seven_day = Utils.castView(view, R.id.last_seven_day, "field 'last_seven_day'", TextView.class);
    lastSevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.last_seven_day();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_thirty_day, "field 'last_thirty_day' and method 'last_thirty_day'");
    target.last_thirty_day = Utils.castView(view, R.id.last_thirty_day, "field 'last_thirty_day'", TextView.class);
    lastThirtyDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.last_thirty_day();
      }
    });
    // These views are looked up only. Clicks on them go through the date_select container bound
    // below.
    target.date_select_txt = Utils.findRequiredViewAsType(source, R.id.date_select_txt, "field 'date_select_txt'", TextView.class);
    target.date_select_ico = Utils.findRequiredViewAsType(source, R.id.date_select_ico, "field 'date_select_ico'", ImageView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.date_filter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'date_filter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_browse_layout, "field 'shop_browse_layout' and method 'shop_browse_layout'");
    target.shop_browse_layout = Utils.castView(view, R.id.shop_browse_layout, "field 'shop_browse_layout'", LinearLayout.class);
    shopBrowseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shop_browse_layout();
      }
    });
    target.shop_browse = Utils.findRequiredViewAsType(source, R.id.shop_browse, "field 'shop_browse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_count_layout, "field 'order_count_layout' and method 'order_count_layout'");
    target.order_count_layout = Utils.castView(view, R.id.order_count_layout, "field 'order_count_layout'", LinearLayout.class);
    orderCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order_count_layout();
      }
    });
    target.order_count = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'order_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_browse_layout, "field 'card_browse_layout' and method 'card_browse_layout'");
    target.card_browse_layout = Utils.castView(view, R.id.card_browse_layout, "field 'card_browse_layout'", LinearLayout.class);
    cardBrowseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.card_browse_layout();
      }
    });
    target.card_browse = Utils.findRequiredViewAsType(source, R.id.card_browse, "field 'card_browse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'upvote_layout' and method 'upvote_layout'");
    target.upvote_layout = Utils.castView(view, R.id.upvote_layout, "field 'upvote_layout'", LinearLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upvote_layout();
      }
    });
    target.upvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    // Only a click is bound here, with no field. The fragment reaches the text and icon inside it
    // through date_select_txt and date_select_ico.
    view = Utils.findRequiredView(source, R.id.date_select, "method 'date_select'");
    dateSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date_select();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseStatisticsFragment target = this.target;
    // Unbinding twice throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the fragment lives on. Any later use
    // of these fields in the fragment throws NullPointerException.
    target.today = null;
    target.yesterday = null;
    target.last_seven_day = null;
    target.last_thirty_day = null;
    target.date_select_txt = null;
    target.date_select_ico = null;
    target.mPtrFrame = null;
    target.date_filter = null;
    target.shop_browse_layout = null;
    target.shop_browse = null;
    target.order_count_layout = null;
    target.order_count = null;
    target.card_browse_layout = null;
    target.card_browse = null;
    target.upvote_layout = null;
    target.upvote = null;
    target.mRecyclerView = null;

    // Removing the listeners stops a late click from calling into a fragment whose views are
    // already cleared.
    todayView.setOnClickListener(null);
    todayView = null;
    yesterdayView.setOnClickListener(null);
    yesterdayView = null;
    lastSevenDayView.setOnClickListener(null);
    lastSevenDayView = null;
    lastThirtyDayView.setOnClickListener(null);
    lastThirtyDayView = null;
    shopBrowseLayoutView.setOnClickListener(null);
    shopBrowseLayoutView = null;
    orderCountLayoutView.setOnClickListener(null);
    orderCountLayoutView = null;
    cardBrowseLayoutView.setOnClickListener(null);
    cardBrowseLayoutView = null;
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    dateSelectView.setOnClickListener(null);
    dateSelectView = null;
  }
}
