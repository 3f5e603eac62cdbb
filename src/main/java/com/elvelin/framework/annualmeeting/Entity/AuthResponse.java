package com.elvelin.framework.annualmeeting.Entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/** The annual meeting account of a seller: is_auth 1 authenticated, 2 not, 3 an OA account to bind. */
public class AuthResponse extends BaseResponse implements Serializable {
    public AuthEntity Data;

    public static class AuthEntity implements Serializable {
        public int is_auth;
        public String msg;
        public String user_name;
    }
}
