package com.selberix.asdsellerapk.main.my;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class TaskRecordCountsReq extends BaseRequest<TaskRecordCountsReq.Param, TaskRecordCountsRes> {

    public TaskRecordCountsReq() {
        super(ApiConfig.REWARD_TASK_SERVER, ApiConfig.REWARD_TASK_API, new Param(), Param.class, TaskRecordCountsRes.class);
    }

    public static class Param extends SellerIdParam {
        /**
         * Asks for the number of records pending review.
         */
        public String RewardTaskAction = "get_seller_checkpending_num";
    }

    /**
     * Gives a fixed pending count of 100 so the badge can be tried without a server.
     */
    @Override
    public TaskRecordCountsRes mockResponse(Param param) {
        TaskRecordCountsRes response = new TaskRecordCountsRes();
        response.Code = BaseResponse.CODE_SUCCESS;
        response.Data = new TaskRecordCountsRes.Data();
        response.Data.checkpending_num = 100;
        return response;
    }
}
