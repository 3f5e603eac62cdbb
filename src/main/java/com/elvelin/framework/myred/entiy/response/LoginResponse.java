/*
 * A service reply whose Data holds an id, is_pass and seller_type, all strings, beside
 * BaseResponse's status fields.
 */
package com.elvelin.framework.myred.entiy.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String id;
        public String is_pass;
        public String seller_type;
    }
}
