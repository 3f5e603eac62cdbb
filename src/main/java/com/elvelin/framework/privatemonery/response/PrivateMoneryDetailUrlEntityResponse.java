package com.elvelin.framework.privatemonery.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class PrivateMoneryDetailUrlEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String cumulativeVirtual;
        public String frozenVirtual;
        public String urlist;
        public String usableVirtual;
        public String usedVirtual;
    }
}
