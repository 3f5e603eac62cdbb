package com.selberix.asdsellerapk.user.login;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * The signed-in seller: id, type and whether the account is approved.
 */
public class LoginResponse extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public long id;
        public String seller_type;
        public String is_pass;
    }
}
