package com.selberix.asdsellerapk.main.sort_list;

import android.view.View;

import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

/**
 * Opens the chosen task and then closes the chooser.
 */
public final class TaskEntityClickListener implements View.OnClickListener {

  public final TaskChooserFragment fragment;
  public final SortListResponse.TaskEntity task;

  public TaskEntityClickListener(TaskChooserFragment fragment, SortListResponse.TaskEntity task) {
    this.fragment = fragment;
    this.task = task;
  }

  @Override
  public void onClick(View v) {
    // The host must be a SortListActivity; any other host throws ClassCastException.
    SortListBridge bridge = (SortListActivity) fragment.requireActivity();
    TaskDetailActivity.start(((SortListActivity) bridge), task.id);
    fragment.dismiss();
  }
}
