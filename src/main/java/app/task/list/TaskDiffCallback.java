package app.task.list;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import recycler.BaseDiffCallback;

/**
 * Rows match by id. Their content is compared with equals, so equals must cover visible for
 * toggles to redraw.
 */
public final class TaskDiffCallback extends BaseDiffCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        TaskDetailRes.Data oldData = (TaskDetailRes.Data) oldItem;
        TaskDetailRes.Data newData = (TaskDetailRes.Data) newItem;
        return oldData.id == newData.id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        TaskDetailRes.Data oldData = (TaskDetailRes.Data) oldItem;
        TaskDetailRes.Data newData = (TaskDetailRes.Data) newItem;
        return oldData.equals(newData);
    }
}
