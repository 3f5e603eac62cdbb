package com.selberix.asdsellerapk.user.forget_psw;

import com.selberix.asdsellerapk.network.BaseResponse;

import d.d.a.e.SellerServiceConstants;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * desc   : 忘记密码-修改密码
 */
public class ForgetPswReq extends BaseRequest<ForgetPswReq.Param, BaseResponse> {

    public ForgetPswReq(String mobile, String seller_pwd, String checkcode) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_SET_SELLER_PWD_BY_CODE, new Param(mobile, seller_pwd, checkcode),
                Param.class, BaseResponse.class);
    }

    /**
     * Always reports success locally, whatever the code or password.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    /**
     * Extends only Serializable, not SellerIdParam, so no seller id field is added here.
     */
    public static class Param implements Serializable {
        /**
         * Region type "0" is always sent with this reset.
         */
        public String region_type = "0";
        public String mobile;
        public String seller_pwd;
        public String checkcode;

        public Param(String mobile, String seller_pwd, String checkcode) {
            super();
            this.mobile = mobile;
            this.seller_pwd = seller_pwd;
            this.checkcode = checkcode;
        }
    }

}
