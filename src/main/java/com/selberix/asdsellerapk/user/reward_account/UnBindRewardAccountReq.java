package com.selberix.asdsellerapk.user.reward_account;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.a;
import app.task.BaseRequest;

/**
 * desc   : 删除奖励导购者账号
 */
public class UnBindRewardAccountReq extends BaseRequest<UnBindRewardAccountReq.Param, BaseResponse> {


    public UnBindRewardAccountReq(long id) {
        // Uses a.b and a.a, not the a.h / a.i pair of the other reward account requests.
        super(a.b, a.a, new Param(id), Param.class, BaseResponse.class);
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
