package com.selberix.asdsellerapk.user.modify_psw;

import java.io.Serializable;

/**
 * desc   : 修改密码-短信验证码方式; ModifyPswByCodeSubmitListener sends the Param to
 * setSellerPwdByCode.
 */
public class ModifyPswByCodeReq {

    /**
     * Sends mobile, the SMS code and the new password (already transformed by the caller), with
     * no seller id.
     */
    public static class Param implements Serializable {
        public String mobile;
        public String checkcode;
        public String seller_pwd;

        public Param(String mobile, String checkcode, String seller_pwd) {
            super();
            this.mobile = mobile;
            this.checkcode = checkcode;
            this.seller_pwd = seller_pwd;
        }
    }
}
