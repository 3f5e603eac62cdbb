package com.elvelin.framework.annualmeeting.Entity;

import com.elvelin.framework.http.BaseResponse;

/**
 * get_rob_annualmeeting_log: the pacing of the gold rain (valid_num taps in valid_time seconds
 * make one rob) and whether the seller may rob (isRob 0) or not, with the reason in msg.
 */
public class LogResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public int valid_time;
        public int valid_num;
        public int isRob;
        public String msg;
    }
}
