package com.elvelin.framework.play2earn.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelin.framework.widget.Bottom2TopTextSwitcher;
import com.elvelin.framework.widget.PageScrollView;
import com.selberix.asdsellerapk.R;

/**
 * Wires the fragment's view fields and the person-info click. unbind reverses this exactly once.
 */
public class PlayToEarnView_ViewBinding implements Unbinder {
  private PlayToEarnView target;

  private View personInfoLayoutView;

  @UiThread
  public PlayToEarnView_ViewBinding(final PlayToEarnView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view is the wrong type.
    target.pageSv = Utils.findRequiredViewAsType(source, R.id.pageSv, "field 'pageSv'", PageScrollView.class);
    target.contentlayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'contentlayout'", LinearLayout.class);
    target.tvIncoming = Utils.findRequiredViewAsType(source, R.id.tvIncoming, "field 'tvIncoming'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.tvLastFlavor = Utils.findRequiredViewAsType(source, R.id.tvLastFlavor, "field 'tvLastFlavor'", TextView.class);
    target.tvNewFlavor = Utils.findRequiredViewAsType(source, R.id.tvNewFlavor, "field 'tvNewFlavor'", TextView.class);
    target.tsHeaderInCircle = Utils.findRequiredViewAsType(source, R.id.tsHeaderInCircle, "field 'tsHeaderInCircle'", Bottom2TopTextSwitcher.class);
    target.tvRankTitle = Utils.findRequiredViewAsType(source, R.id.tvRankTitle, "field 'tvRankTitle'", TextView.class);
    target.lvRank = Utils.findRequiredViewAsType(source, R.id.lvRank, "field 'lvRank'", ListView.class);
    target.ico_rank_more = Utils.findRequiredView(source, R.id.ico_rank_more, "field 'ico_rank_more'");
    target.grdvActEntry = Utils.findRequiredViewAsType(source, R.id.grdvActEntry, "field 'grdvActEntry'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.personInfoLayout, "method 'seeUserPlayToEarnInfo'");
    personInfoLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the info
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeUserPlayToEarnInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayToEarnView target = this.target;
    // A second unbind is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageSv = null;
    target.contentlayout = null;
    target.tvIncoming = null;
    target.tvRank = null;
    target.tvLastFlavor = null;
    target.tvNewFlavor = null;
    target.tsHeaderInCircle = null;
    target.tvRankTitle = null;
    target.lvRank = null;
    target.ico_rank_more = null;
    target.grdvActEntry = null;

    // The listener is detached so the view no longer holds a reference to the fragment through the
    // click callback.
    personInfoLayoutView.setOnClickListener(null);
    personInfoLayoutView = null;
  }
}
