/*
 * Reply whose Data groups the int flags Is_Start and Is_canTake, a level name, one MastTask, and
 * two TaskEntity lists, show_detal and taskDetailList. willGet_Amount is an int, while the task
 * amounts are doubles.
 */
package com.elvelin.framework.task.entity.response;

import com.elvelin.framework.task.entity.TaskEntity;

import com.elvelin.framework.task.entity.MastTask;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class TaskResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public int Is_Start;
        public int Is_canTake;
        public String levelName;
        public MastTask mastTask;
        public List<TaskEntity> show_detal;
        public List<TaskEntity> taskDetailList;
        public int willGet_Amount;
    }
}
