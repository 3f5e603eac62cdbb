package com.selberix.asdsellerapk.main.my;

import androidx.lifecycle.Observer;

public final class TaskRecordCountsObserver implements Observer {

public final TaskRecordCountsViewModel viewModel;

public TaskRecordCountsObserver(TaskRecordCountsViewModel viewModel) {
  this.viewModel = viewModel;
}

/**
 * Runs on every reply; loading is cleared before the checks so a failed or empty reply still ends
 * the spinner.
 */
@Override
public final void onChanged(Object obj) {
  TaskRecordCountsRes response = (TaskRecordCountsRes) obj;
  viewModel.loading.setValue(Boolean.FALSE);
  // Failed replies leave countsData at its last value instead of clearing it.
  if (response == null || !response.isSuccess()) return;
  viewModel.countsData.setValue(response.Data);
}
}
