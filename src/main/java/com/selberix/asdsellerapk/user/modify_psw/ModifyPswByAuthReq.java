package com.selberix.asdsellerapk.user.modify_psw;

import java.io.Serializable;

/**
 * desc   : 修改密码-实名认证方式; ModifyPswByAuthSubmitListener sends the Param to
 * setSellerPwdByCard.
 */
public class ModifyPswByAuthReq {

    /**
     * Sends mobile, real name, ID card number and the new password (already transformed by the
     * caller), with no seller id.
     */
    public static class Param implements Serializable {
        public String mobile;
        public String name;
        public String cardid;
        public String seller_pwd;

        public Param(String mobile, String name, String cardid, String seller_pwd) {
            super();
            this.mobile = mobile;
            this.name = name;
            this.cardid = cardid;
            this.seller_pwd = seller_pwd;
        }
    }
}
