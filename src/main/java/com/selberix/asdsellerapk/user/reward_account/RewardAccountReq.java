package com.selberix.asdsellerapk.user.reward_account;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * desc    : 奖励账号管理页面
 */
public class RewardAccountReq extends BaseRequest<RewardAccountReq.Param, GuideAccountResponse> {

    public RewardAccountReq() {
        super(SellerServiceConstants.SELLER_INFO_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_INFO, new Param(), Param.class,
                GuideAccountResponse.class);
    }

    /**
     * Local response with a success code and no other fields set.
     */
    @Override
    public GuideAccountResponse mockResponse(Param param) {
        GuideAccountResponse response = new GuideAccountResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        return response;
    }

    public static class Param extends SellerIdParam {
        /**
         * Action name that fetches the account list on the shared SELLER_INFO_SERVICE_URL / METHOD_GET_SELLER_INFO pair.
         */
        public String sellerAction = "get_seller_accountbase";
    }

}
