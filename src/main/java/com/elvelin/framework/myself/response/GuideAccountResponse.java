package com.elvelin.framework.myself.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GuideAccountResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<Object> acount;
        public String is_attention;
        public String wx;
        public String zftype;
    }
}
