package com.selberix.asdsellerapk.task.old_version;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * 类描述:评测任务抢单
 */
public class ReviewTaskCoverReq extends BaseRequest<ReviewTaskCoverReq.Param,SellerTaskResponse> {

    public static class Param extends SellerIdParam {
        /**
         * The constructor's cover_id is sent as taskid together with the mobile number.
         */
        public String RewardTaskAction = "review_task_cover";
        public long taskid;
        public String mobile;

        public Param(long cover_id,String mobile) {
            this.taskid = cover_id;
            this.mobile =mobile;
        }
    }


    public ReviewTaskCoverReq(long cover_id,String mobile) {
        super(ApiConfig.taskServer, ApiConfig.taskApi, new Param(cover_id,mobile), Param.class, SellerTaskResponse.class);
    }
}
