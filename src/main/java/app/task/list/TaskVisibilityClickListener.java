package app.task.list;

import android.view.View;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

/**
 * Forwards a row's toggle tap by task id; nothing happens while the adapter has no toggleListener.
 */
public final class TaskVisibilityClickListener implements View.OnClickListener {

    public final TaskListAdapter adapter;
    public final TaskDetailRes.Data data;

    public TaskVisibilityClickListener(TaskListAdapter adapter, TaskDetailRes.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        TaskToggleListener listener = adapter.toggleListener;
        if (null != listener) listener.onToggle(data.id);
    }
}
