package com.selberix.asdsellerapk.main.my;

import androidx.lifecycle.Observer;

import mainpage.MainPageFragment;

/**
 * Pushes the pending count into the main page view when the counts data changes.
 */
public final class CheckPendingObserver implements Observer {

public final MainPageFragment viewModel;

public CheckPendingObserver(MainPageFragment viewModel) {
  this.viewModel = viewModel;
}

@Override
public final void onChanged(Object obj) {
  TaskRecordCountsRes.Data data = (TaskRecordCountsRes.Data) obj;
  // A null value comes through when no counts have been posted, so nothing is shown.
  if (data == null) return;
  MainPageFragment.showPendingCount(viewModel.pendingCountView, data.checkpending_num);
}
}
