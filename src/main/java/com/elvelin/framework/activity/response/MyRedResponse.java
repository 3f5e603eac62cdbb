package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * The seller's red packets (get_redall): the opened sum and how many are unopened, opened and
 * overdue.
 */
public class MyRedResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String sum_amount;
        public int no_open;
        public int open_num;
        public int overdue_num;
    }
}
