package com.elvelin.framework.vip.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class VipRankResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String VIP_PRIVILEGE;
        public String VIP_RANK;
        public String VIP_WELFARE;
    }
}
