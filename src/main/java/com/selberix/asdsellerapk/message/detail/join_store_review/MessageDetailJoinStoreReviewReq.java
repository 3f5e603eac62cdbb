package com.selberix.asdsellerapk.message.detail.join_store_review;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class MessageDetailJoinStoreReviewReq extends BaseRequest<MessageDetailJoinStoreReviewReq.Param, UserAuthResponse> {
    public static class Param extends SellerIdParam {
        /**
         * Reuses the user auth response shape for the review detail.
         */
        public String DxmStoreAction = "shop_audit_detail";
        public String msg_id;
        public String data_sellerid;

        public Param(String msg_id, String data_sellerid) {
            this.msg_id = msg_id;
            this.data_sellerid = data_sellerid;
        }
    }

    public MessageDetailJoinStoreReviewReq(String msgId, String dataSellerId) {
        super(ApiConfig.STORE_SERVER, ApiConfig.STORE_API, new Param(msgId, dataSellerId), Param.class, UserAuthResponse.class);
    }

    @Override
    public UserAuthResponse mockResponse(Param param) {
        // Fixed sample showing a rejected application with a failure reason.
        UserAuthResponse response = new UserAuthResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        UserAuthResponse.UserAuthEntity entity = new UserAuthResponse.UserAuthEntity();
        response.Data = entity;
        entity.Name = "申请者";
        entity.Mdname = "申请加入的门店名";
        entity.Submittime = "2022-8-10 01:10:00";
        entity.Shtime = "2022-8-11 09:21:00";
        // State 2 is the rejected state in this sample, which goes with the failure reason
        // below.
        entity.Shop_State = 2;
        entity.Shop_Failreason = "照片模糊，需要重新上传";
        return response;
    }
}
