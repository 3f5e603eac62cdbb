package com.selberix.asdsellerapk.personal.auth;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Sends a withdrawal for one authentication record, using the same shared endpoint and
 * action-string scheme as the submit request.
 */
public class UnSubmitAuthReq extends BaseRequest<UnSubmitAuthReq.Param, BaseResponse>{

    @Override
    public BaseResponse mockResponse(UnSubmitAuthReq.Param param) {
        return BaseResponse.success();
    }

    public UnSubmitAuthReq(long tid, int type) {
        super(ApiConfig.authService, ApiConfig.rewardTaskApi, new UnSubmitAuthReq.Param(tid, type),
                UnSubmitAuthReq.Param.class, BaseResponse.class);

    }

    public static class Param extends SellerIdParam{
        /**
         * Values accepted for type; the request sends whichever int the caller passes without
         * checking it against these.
         */
        public static final int TYPE_REAL_NEME = 1;
        public static final int TYPE_STORE = 2;
        public static final int TYPE_STORE_NEW = 3;

        public String RewardTaskAction = "ch_authentication";
        /**
         * Record id passed in as tid, serialized under the name Id.
         */
        public long Id;
        public int type;

        public Param(long tId, int type){
            this.Id = tId;
            this.type = type;
        }
    }
}
