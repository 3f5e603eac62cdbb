package com.selberix.asdsellerapk.task.old_version;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * 类描述:任务详情
 */
public class GerTaskDetailInfoReq extends BaseRequest<GerTaskDetailInfoReq.Param,SellerTaskDetailResponse> {

    /**
     * The cover id given to the constructor is sent as detail_id.
     */
    public static class Param extends SellerIdParam {
        public String RewardTaskAction = "get_task_detail_Info";
        public String detail_id;

        public Param(String cover_id) {
            this.detail_id = cover_id;
        }
    }


    public GerTaskDetailInfoReq(String cover_id) {
        super(ApiConfig.taskServer, ApiConfig.taskApi, new Param(cover_id), Param.class, SellerTaskDetailResponse.class);
    }
}
