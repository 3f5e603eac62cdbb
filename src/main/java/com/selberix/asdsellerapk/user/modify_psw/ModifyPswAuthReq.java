package com.selberix.asdsellerapk.user.modify_psw;

import com.selberix.asdsellerapk.network.BaseResponse;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

import java.io.Serializable;

/**
 * desc   : 修改密码页面输入验证码
 */
public class ModifyPswAuthReq extends BaseRequest<ModifyPswAuthReq.Param, BaseResponse> {

    public ModifyPswAuthReq(String mobile, String checkcode) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_CHECK_SELLER_PWD_CODE, new Param(mobile, checkcode),
                Param.class, BaseResponse.class);
    }

    /**
     * Always returns success locally, whether or not the checkcode matches.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    /**
     * Sends only mobile and checkcode, with no seller id.
     */
    public static class Param implements Serializable {
        public String mobile;
        public String checkcode;

        public Param(String mobile, String checkcode) {
            super();
            this.mobile = mobile;
            this.checkcode = checkcode;
        }
    }

}
