package com.elvelin.framework.auth.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class AddressResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String address;
    }
}
