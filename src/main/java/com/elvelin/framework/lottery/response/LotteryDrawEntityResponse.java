package com.elvelin.framework.lottery.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class LotteryDrawEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String prize;
    }
}
