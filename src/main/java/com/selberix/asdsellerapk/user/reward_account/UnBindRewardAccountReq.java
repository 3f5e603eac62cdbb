package com.selberix.asdsellerapk.user.reward_account;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * desc   : 删除奖励导购者账号
 */
public class UnBindRewardAccountReq extends BaseRequest<UnBindRewardAccountReq.Param, BaseResponse> {


    public UnBindRewardAccountReq(long id) {
        // Uses LOGIN_SERVICE_URL and METHOD_SELLER_MAIN, not the SELLER_INFO_SERVICE_URL / METHOD_GET_SELLER_INFO pair of the other reward account requests.
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_SELLER_MAIN, new Param(id), Param.class, BaseResponse.class);
    }

    /**
     * Always returns success locally.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    public static class Param extends SellerIdParam {
        /**
         * Keep the action name's exact case as the server receives it.
         */
        public String sellerAction = "Add_Invalid_Account";
        public long id;

        public Param(long id) {
            super();
            this.id = id;
        }
    }

}
