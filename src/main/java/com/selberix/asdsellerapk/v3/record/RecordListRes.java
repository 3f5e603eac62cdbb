package com.selberix.asdsellerapk.v3.record;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of task records of one state (RewardTaskAction get_reward_task_join_list).
 */
public class RecordListRes extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public long id;
        public String title;
        public String amount;
        public String submit_date;
    }
}
