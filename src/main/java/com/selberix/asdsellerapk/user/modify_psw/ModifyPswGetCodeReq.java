package com.selberix.asdsellerapk.user.modify_psw;

import com.selberix.asdsellerapk.network.BaseResponse;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

import java.io.Serializable;

/**
 * desc   : 修改密码页面获取验证码
 */
public class ModifyPswGetCodeReq extends BaseRequest<ModifyPswGetCodeReq.Param, BaseResponse> {


    /**
     * Uses the same METHOD_GET_SELLER_PWD_CODE value as ForgetPswGetCodeReq.
     */
    public ModifyPswGetCodeReq(String mobile) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_PWD_CODE, new Param(mobile),
                Param.class, BaseResponse.class);
    }

    /**
     * Always returns success locally.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    /**
     * Sends mobile only: no region_type and no seller id.
     */
    public static class Param implements Serializable {
        public String mobile;

        public Param(String mobile) {
            super();
            this.mobile = mobile;
        }
    }

}
