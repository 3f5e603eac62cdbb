package com.selberix.asdsellerapk.user.forget_psw;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * note   : 忘记密码页面的获取验证码
 */
public class ForgetPswGetCodeReq extends BaseRequest<ForgetPswGetCodeReq.Param, BaseResponse> {


    public ForgetPswGetCodeReq(String mobile) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_PWD_CODE, new Param(mobile),
                Param.class, BaseResponse.class);
    }

    /**
     * Local response that always reports success; it does not check the mobile number.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    public static class Param extends SellerIdParam {
        /**
         * Region type "0" is always sent; the constructor never changes it.
         */
        public String region_type = "0";
        public String mobile;

        public Param(String mobile) {
            super();
            this.mobile = mobile;
        }
    }

}
