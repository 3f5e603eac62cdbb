package com.elvelin.framework.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the views and click handlers of StatisticsDetailActivity and releases them in unbind; each
 * required view must exist in the layout with the stated type or construction fails.
 */
public class StatisticsDetailActivity_ViewBinding implements Unbinder {
  private StatisticsDetailActivity target;

  /**
   * The clickable views are kept here so unbind can clear their listeners, since each anonymous
   * listener holds a reference to the target.
   */
  private View todayView;

  private View yesterdayView;

  private View lastSevenDayView;

  private View lastThirtyDayView;

  private View actionbarBackView;

  private View arrowLayoutView;

  private View dateSelectView;

  private View moreLayoutView;

  /**
   * Must run on the UI thread; the same local view is reused for each view that is both a field
   * and a click target.
   */
  @UiThread
  public StatisticsDetailActivity_ViewBinding(StatisticsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    // The description names both the field and the method so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'today'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    todayView = view;
    // DebouncingOnClickListener drops further clicks until the current one finishes, so a double
    // tap does not trigger today() twice.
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
    target.date_select_txt = Utils.findRequiredViewAsType(source, R.id.date_select_txt, "field 'date_select_txt'", TextView.class);
    target.date_select_ico = Utils.findRequiredViewAsType(source, R.id.date_select_ico, "field 'date_select_ico'", ImageView.class);
    target.date_filter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'date_filter'", TextView.class);
    target.count_text = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_text'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.topList = Utils.findRequiredViewAsType(source, R.id.topList, "field 'topList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.arrow_layout, "field 'arrow_layout' and method 'arrow_layout'");
    target.arrow_layout = Utils.castView(view, R.id.arrow_layout, "field 'arrow_layout'", LinearLayout.class);
    arrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.arrow_layout();
      }
    });
    target.arrow_icon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrow_icon'", ImageView.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", RecyclerView.class);
    target.more_text = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'more_text'", TextView.class);
    target.more_progressbar = Utils.findRequiredViewAsType(source, R.id.more_progressbar, "field 'more_progressbar'", ContentLoadingProgressBar.class);
    // actionbar_back, date_select and more_layout are only click targets and never assigned to
    // fields on the activity.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'actionbar_back'");
    actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionbar_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_select, "method 'date_select'");
    dateSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date_select();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'more_layout'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more_layout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the instance field be cleared before the rest of the
    // teardown.
    StatisticsDetailActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.today = null;
    target.yesterday = null;
    target.last_seven_day = null;
    target.last_thirty_day = null;
    target.date_select_txt = null;
    target.date_select_ico = null;
    target.date_filter = null;
    target.count_text = null;
    target.mPtrFrame = null;
    target.scrollView = null;
    target.topList = null;
    target.arrow_layout = null;
    target.arrow_icon = null;
    target.detailList = null;
    target.more_text = null;
    target.more_progressbar = null;

    // Listeners are set to null before the references are dropped so the views no longer hold the
    // activity through the anonymous classes.
    todayView.setOnClickListener(null);
    todayView = null;
    yesterdayView.setOnClickListener(null);
    yesterdayView = null;
    lastSevenDayView.setOnClickListener(null);
    lastSevenDayView = null;
    lastThirtyDayView.setOnClickListener(null);
    lastThirtyDayView = null;
    arrowLayoutView.setOnClickListener(null);
    arrowLayoutView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    dateSelectView.setOnClickListener(null);
    dateSelectView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
