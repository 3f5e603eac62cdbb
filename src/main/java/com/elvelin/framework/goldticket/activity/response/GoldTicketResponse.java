package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class GoldTicketResponse extends BaseResponse implements Serializable {
    public DataEntity Data;
    public Integer goldSpId;
    // TODO method putExtra [2]

    public static class DataEntity implements Serializable {
        public String goldStampTypeNum;
        public List<Object> goldstamps;
        public String illus;
    }
}
