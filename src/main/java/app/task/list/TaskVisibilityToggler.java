package app.task.list;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Flips visible on the task with the given id and submits a new list so the differ rebinds that
 * row.
 */
public final class TaskVisibilityToggler implements TaskToggleListener {

    public final TaskListAdapter adapter;

    public TaskVisibilityToggler(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onToggle(long id) {
        TaskListAdapter adapter = this.adapter;
        // The differ's current list is copied, because submitting the same list instance would not
        // be diffed.
        List<TaskDetailRes.Data> list = new ArrayList<>(adapter.differ.getCurrentList());

        for (int i = 0; i < list.size(); i++) {
            TaskDetailRes.Data item = list.get(i);
            if (item.id != id) continue;

            // replace the item with a copy so the differ sees a changed object
            TaskDetailRes.Data copy = (TaskDetailRes.Data) JsonUtil.fromJson(TaskDetailRes.Data.class, JsonUtil.toJson(TaskDetailRes.Data.class, item));
            // If the JSON round trip yields null, the item is left as it is but the list is still
            // submitted.
            if (null != copy) {
                copy.visible = !item.visible;
                list.set(i, copy);
            }
            // Only the first matching id is toggled.
            break;
        }

        adapter.submitList(list);
    }
}
