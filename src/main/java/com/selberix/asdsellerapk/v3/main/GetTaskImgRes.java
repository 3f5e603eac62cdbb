package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Response for the task image call.
 */
public class GetTaskImgRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public String imgur;
        public long tid;

        /**
         * With this constructor tid stays 0.
         */
        public Data(String imgur) {
            this.imgur = imgur;
        }

        public Data(String imgur, long tid) {
            this.imgur = imgur;
            this.tid = tid;
        }
    }
}
