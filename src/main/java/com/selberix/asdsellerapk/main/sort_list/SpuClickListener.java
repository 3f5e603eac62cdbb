package com.selberix.asdsellerapk.main.sort_list;

import android.os.Bundle;
import android.view.View;

import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

import app.collections.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One task opens directly; two or more open the chooser dialog.
 */
public final class SpuClickListener implements View.OnClickListener {

public final SpuListAdapter adapter;
public final SortListResponse.SpuEntity spu;

public SpuClickListener(SpuListAdapter adapter, SortListResponse.SpuEntity spu) {
  this.adapter = adapter;
  this.spu = spu;
}

@Override
public void onClick(View v) {
  SortListActivityRef holder = adapter.holder;
  // Without an activity reference the click does nothing.
  if (holder == null) return;
  SortListActivity activity = holder.activity;
  if (CollectionUtils.isEmpty(spu.tasklist)) return;
  // Opening the task straight away saves a chooser that would show a single row.
  if (spu.tasklist.size() == 1) {
    TaskDetailActivity.start(activity, spu.tasklist.get(0).id);
  } else {
    List<SortListResponse.TaskEntity> tasks = spu.tasklist;
    Bundle bundle = new Bundle();
    // Cast needs a Serializable List; the server list is passed as is.
    bundle.putSerializable("list", (Serializable) tasks);
    TaskChooserFragment taskChooserFragment = new TaskChooserFragment();
    taskChooserFragment.setArguments(bundle);
    taskChooserFragment.show(activity.getSupportFragmentManager(), TaskChooserFragment.class.getName());
  }
}
}
