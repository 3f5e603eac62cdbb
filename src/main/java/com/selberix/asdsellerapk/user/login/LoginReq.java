package com.selberix.asdsellerapk.user.login;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

import java.io.Serializable;

public class LoginReq extends BaseRequest<LoginReq.Param, LoginResponse> {

    public LoginReq(String mobile, String password) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_SELLER_LOGIN, new Param(mobile, password), Param.class, LoginResponse.class);
    }


    /**
     * Extends only Serializable, so no seller id is sent, as fits a login call.
     */
    public static class Param implements Serializable {
        public String imgcheckcode = "11";
        public String guid = null;
        public String gukey = "";
        /**
         * Filled in when the Param is created, from d.d.a.u.InstallSource.downloadSource().
         */
        public String download_source = d.d.a.u.InstallSource.downloadSource();
        public String mobile;
        public String password;

        public Param(String mobile, String password) {
            super();
            this.mobile = mobile;
            this.password = password;
        }
    }

}
