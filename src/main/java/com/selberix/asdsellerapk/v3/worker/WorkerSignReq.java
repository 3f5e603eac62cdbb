package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class WorkerSignReq {

    public static class Param extends SellerIdParam {

        /**
         * Action name that creates the e-sign contract; it needs both the worker id and the code
         * the worker received.
         */
        public String RewardTaskAction = "CreateEsignContract";

        public String workerId;

        public String msgCode;

        public Param(String workerId, String msgCode) {
            this.workerId = workerId;
            this.msgCode = msgCode;
        }
    }
}
