package com.elvelin.framework.auth.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class UserAuthCompaniesRes extends BaseResponse implements Serializable {

    public static class Company implements Serializable {
        public String id;
        public String name;
    }
}
