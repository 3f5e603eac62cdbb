package com.selberix.asdsellerapk.user.nickName;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * desc   : 修改卖家昵称
 */
public class ModifyNickNameReq extends BaseRequest<ModifyNickNameReq.Param, BaseResponse> {

    public ModifyNickNameReq(String nickName) {
        // Uses the same LOGIN_SERVICE_URL and METHOD_SELLER_MAIN values as SellerBasicInfoReq; only sellerAction tells them
        // apart.
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_SELLER_MAIN, new Param(nickName), Param.class, BaseResponse.class);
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
         * Action name that picks the nickname update on the shared LOGIN_SERVICE_URL / METHOD_SELLER_MAIN pair.
         */
        public String sellerAction = "seller_set_nickname";
        public String nick_name;

        public Param(String nick_name) {
            super();
            this.nick_name = nick_name;
        }
    }

}
