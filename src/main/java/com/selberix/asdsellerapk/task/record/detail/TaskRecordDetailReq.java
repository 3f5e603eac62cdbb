package com.selberix.asdsellerapk.task.record.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * 类描述:任务详情
 */
public class TaskRecordDetailReq extends BaseRequest<TaskRecordDetailReq.Param, TaskRecordDetailRes> {

    public static class Param extends SellerIdParam {
        /**
         * The record id is an int here, not the long used by the task detail request.
         */
        public String RewardTaskAction = "get_task_record_Info";
        public int detail_id;

        public Param(int id) {
            this.detail_id = id;
        }
    }

    public TaskRecordDetailReq(int id) {
        super(ApiConfig.taskServer, ApiConfig.taskApi, new Param(id), Param.class, TaskRecordDetailRes.class);
    }

    @Override
    public TaskRecordDetailRes mockResponse(Param param) {
        TaskRecordDetailRes taskDetailRes = new TaskRecordDetailRes();
        taskDetailRes.Code = BaseResponse.CODE_SUCCESS;
        taskDetailRes.Data = new TaskRecordDetailRes.Data();
        taskDetailRes.Data.d_id = param.detail_id;
        taskDetailRes.Data.amount = 421;
        taskDetailRes.Data.state = 2;
        taskDetailRes.Data.brand_name="可容";
        taskDetailRes.Data.spu_name = "可折叠2代";
        taskDetailRes.Data.sku_name = "天空蓝 4+128GB";
        taskDetailRes.Data.submit_content = "210947120844120";
        taskDetailRes.Data.submit_date=""+System.currentTimeMillis();
        return taskDetailRes;
    }
}
