package app.task.list;

import com.selberix.asdsellerapk.v3.task.TaskListActivity;

/**
 * Bundles the task list activity with whether the detail view should be shown.
 */
public final class TaskListParams {

    public final TaskListActivity activity;
    public final boolean showDetail;
    public TaskListParams(TaskListActivity activity, boolean showDetail) {
        this.activity = activity;
        this.showDetail = showDetail;
    }
}
