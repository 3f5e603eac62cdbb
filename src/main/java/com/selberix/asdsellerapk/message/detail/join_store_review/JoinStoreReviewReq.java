package com.selberix.asdsellerapk.message.detail.join_store_review;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class JoinStoreReviewReq extends BaseRequest<JoinStoreReviewReq.Param, BaseResponse> {
    public static class Param extends SellerIdParam {
        public String DxmStoreAction = "shop_audit_submit";
        public long authentication_Id;
        // 1 = agreed, 2 = rejected
        public int agree_join_shop_state;
        public String reason;

        public Param(long authentication_Id, boolean agree, String reason) {
            this.authentication_Id = authentication_Id;
            // True maps to 1 (agreed), false to 2 (rejected).
            this.agree_join_shop_state = agree ? 1 : 2;
            this.reason = reason != null ? reason : "";
        }
    }

    public JoinStoreReviewReq(long authenticationId, boolean agree, String reason) {
        // A reason is kept only for a rejection; for an agreement the Param sends an empty string.
        super(ApiConfig.STORE_SERVER, ApiConfig.STORE_API, new Param(authenticationId, agree, agree ? null : reason), Param.class, BaseResponse.class);
    }

    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }
}
