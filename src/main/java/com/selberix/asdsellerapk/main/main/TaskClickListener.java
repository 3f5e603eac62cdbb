package com.selberix.asdsellerapk.main.main;

import android.view.View;

import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

/**
 * Opens the task detail page for the clicked task.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final TaskViewHolder holder;
    public final RewardTaskEntity task;

    public TaskClickListener(TaskViewHolder tmpHolder, RewardTaskEntity tmpTask) {
        this.holder = tmpHolder;
        this.task = tmpTask;
    }

    @Override
    public void onClick(View view) {
        MainActionListener mainActionListener = this.holder.adapter.listener;

        // Uses the fragment reached through the adapter's listener, so the listener must be set
        // before any click.
        TaskDetailActivity.start(mainActionListener.fragment.requireActivity(), task.id);
    }
}
