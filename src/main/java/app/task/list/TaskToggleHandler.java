package app.task.list;

import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Same toggle as TaskVisibilityToggler: flips visible on the first task with the id and submits a
 * copied list.
 */
public final class TaskToggleHandler implements TaskToggleListener {

    public final TaskListAdapter adapter;

    public TaskToggleHandler(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onToggle(long id) {
        TaskListAdapter adapter = this.adapter;
        // A fresh list is needed because submitting the current list instance would trigger no
        // diff.
        List<TaskDetailRes.Data> list = new ArrayList<>(adapter.differ.getCurrentList());

        for (int i = 0; i < list.size(); i++) {
            TaskDetailRes.Data item = list.get(i);
            if (item.id != id) continue;

            // replace the item with a copy so the differ sees a changed object
            TaskDetailRes.Data copy = (TaskDetailRes.Data) JsonUtil.fromJson(TaskDetailRes.Data.class, JsonUtil.toJson(TaskDetailRes.Data.class, item));
            // When the copy fails, the list goes out unchanged.
            if (null != copy) {
                copy.visible = !item.visible;
                list.set(i, copy);
            }
            break;
        }

        adapter.submitList(list);
    }
}
