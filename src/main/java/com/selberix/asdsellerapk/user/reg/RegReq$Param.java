package com.selberix.asdsellerapk.user.reg;

import java.io.Serializable;

/**
 * desc   : 注册; RegisterClickListener sends it to SellerRegister: mobile, the password (already
 * transformed by the caller) and the SMS code, with no seller id.
 */
public class RegReq$Param implements Serializable {
    public String mobile;
    public String password;
    public String checkcode;

    public RegReq$Param(String mobile, String password, String checkcode) {
        super();
        this.mobile = mobile;
        this.password = password;
        this.checkcode = checkcode;
    }
}
