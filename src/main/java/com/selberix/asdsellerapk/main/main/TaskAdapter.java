package com.selberix.asdsellerapk.main.main;

import android.view.ViewGroup;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

/**
 * Task list adapter; items may be null and then count as zero.
 */
public final class TaskAdapter extends RecyclerView.Adapter {
    public List items;
    public MainActionListener listener;

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_task without attaching it to the parent.
        return new TaskViewHolder(
                this,
                androidx.concurrent.futures.TextHelper.inflate(parent, R.layout.item_task, parent, false)
        );
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Rows show the icon, title and begin and end time; the click listener is reset on each
        // bind, so a reused row opens its current task.
        TaskViewHolder taskViewHolder = (TaskViewHolder) baseHolder;
        RewardTaskEntity task = (RewardTaskEntity) items.get(position);
        ViewGroup.LayoutParams params = taskViewHolder.image.getLayoutParams();
        final int width = params.width;
        taskViewHolder.image.setImageURI(task.icon);
        taskViewHolder.titleView.setText(task.title);
        taskViewHolder.dateView.setText("活动时间：" + task.begin_time + " " + task.end_time);
        taskViewHolder.itemView.setOnClickListener(new TaskClickListener(taskViewHolder, task));
    }
}
