package com.elvelin.framework.achievement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelin.framework.widget.AchivementPercentView2;
import com.selberix.asdsellerapk.R;

public class AchievementFragment_ViewBinding implements Unbinder {
  private AchievementFragment target;

  private View infoView;

  @UiThread
  public AchievementFragment_ViewBinding(final AchievementFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.week_day = Utils.findRequiredViewAsType(source, R.id.week_day, "field 'week_day'", TextView.class);
    target.month_day = Utils.findRequiredViewAsType(source, R.id.month_day, "field 'month_day'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.percentView = Utils.findRequiredViewAsType(source, R.id.percentView, "field 'percentView'", AchivementPercentView2.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The click target must exist in the layout; the listener is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.info, "method 'showRank'");
    infoView = view;
    // Debouncing drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementFragment target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.week_day = null;
    target.month_day = null;
    target.percent = null;
    target.percentView = null;
    target.space = null;
    target.rv = null;

    // Clears the listener so the view no longer holds a reference to the fragment.
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
