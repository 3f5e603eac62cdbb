package com.selberix.asdsellerapk.user.reward_account;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * 绑定导购者账号
 */
public class BindRewardAccountReq extends BaseRequest<BindRewardAccountReq.Param, BaseResponse> {

    public BindRewardAccountReq(String name, String alipay_account) {
        // Uses SELLER_INFO_SERVICE_URL and METHOD_GET_SELLER_INFO, the same values as RewardAccountReq; sellerAction picks add or fetch.
        super(SellerServiceConstants.SELLER_INFO_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_INFO, new Param(name, alipay_account),
                Param.class, BaseResponse.class);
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
         * Action name that adds an Alipay withdrawal account.
         */
        public String sellerAction = "add_withdrawal_alipay";
        public String name;
        public String alipay_account;

        public Param(String name, String alipay_account) {
            this.name = name;
            this.alipay_account = alipay_account;
        }
    }

}
