package com.selberix.asdsellerapk.user.modify_psw;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

public class ModifyPswSetReq extends BaseRequest<ModifyPswSetReq.Param, BaseResponse> {

    public ModifyPswSetReq(String oldPwd, String newPwd) {
        // Unlike most requests here, the first argument is SELLER_PWD_SERVICE_URL, not LOGIN_SERVICE_URL.
        super(SellerServiceConstants.SELLER_PWD_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_PWD_CODE, new Param(oldPwd, newPwd),
                Param.class, BaseResponse.class);
    }

    /**
     * Local success only; the old password is not checked here.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    /**
     * The seller id comes from SellerIdParam, so only the two passwords are set here.
     */
    public static class Param extends SellerIdParam {
        public String old_pwd;
        public String new_pwd;

        public Param(String old_pwd, String new_pwd) {
            this.old_pwd = old_pwd;
            this.new_pwd = new_pwd;
        }
    }

}
