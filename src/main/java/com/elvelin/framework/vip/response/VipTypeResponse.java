package com.elvelin.framework.vip.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class VipTypeResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String TITLE_IMG;
        public String VIP_NOTE;
        public List<Object> VIP_TYPE;
    }
}
