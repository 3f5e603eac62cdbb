package com.selberix.asdsellerapk.task.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class TaskDetailReq extends BaseRequest<TaskDetailReq.Param,TaskDetailRes> {

    public static class Param extends SellerIdParam {
        /**
         * detail_id defaults to "" and is never set here; lookup is by t_id.
         */
        public String RewardTaskAction = "get_task_Info";
        public String detail_id = "";
        public long t_id;

        public Param(long t_id) {
            this.t_id = t_id;
        }
    }

    public TaskDetailReq(long id) {
        super(ApiConfig.taskServer, ApiConfig.taskApi, new Param(id), Param.class, TaskDetailRes.class);
    }

    @Override
    public TaskDetailRes mockResponse(Param param) {
        TaskDetailRes taskDetailRes = new TaskDetailRes();
        taskDetailRes.Code = BaseResponse.CODE_SUCCESS;
        taskDetailRes.Data = new TaskDetailRes.Data();
        taskDetailRes.Data.id = param.t_id;
        taskDetailRes.Data.title = "任务ABC";
        return taskDetailRes;
    }
}
