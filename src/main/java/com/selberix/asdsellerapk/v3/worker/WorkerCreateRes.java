package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class WorkerCreateRes extends BaseResponse {

    public Data Data;

    public static class Data implements Serializable {

        /**
         * Passed straight on to SendCodeReq to request the sign code.
         */
        public String workerId;
    }
}
