/*
 * Fills a RewardHistoryAdapter.ViewHolder's date and amount text views from its inflated row when
 * ButterKnife.bind runs in the holder's constructor, and clears them again on unbind. Each lookup
 * fails if its id is missing from the row layout, and a second unbind throws because target is
 * already null.
 */
package com.elvelin.framework.reward2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.asdsellerapk.R;

public class RewardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardHistoryAdapter.ViewHolder target;

  @UiThread
  public RewardHistoryAdapter$ViewHolder_ViewBinding(RewardHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.amount = null;
  }
}
