package com.elvelin.framework.red_envelope.response;

import com.elvelin.framework.http.BaseResponse;

/** get_redenvelope_reward: the code a customer scans now and how many envelopes are left. */
public class RewardResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String url;
        public int count;
    }
}
