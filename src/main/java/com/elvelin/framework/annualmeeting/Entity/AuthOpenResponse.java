package com.elvelin.framework.annualmeeting.Entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/** Whether the annual meeting account is open for a seller (is_auth_opened 1). */
public class AuthOpenResponse extends BaseResponse implements Serializable {
    public AuthOpenEntity Data;

    public static class AuthOpenEntity implements Serializable {
        public int is_auth_opened;
    }
}
