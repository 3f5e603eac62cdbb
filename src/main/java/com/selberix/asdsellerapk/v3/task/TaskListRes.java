package com.selberix.asdsellerapk.v3.task;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import java.util.List;

/**
 * The reward tasks of the v3 task list (get_reward_task_list), each row in the shape of a task's
 * detail, as TaskListAdapter binds it.
 */
public class TaskListRes extends BaseResponse {
    public List<TaskDetailRes.Data> Data;
}
