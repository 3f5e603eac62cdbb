package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class SendCodeReq {

    public static class Param extends SellerIdParam {

        /**
         * Action name that asks the server to send the e-sign verification message to the worker.
         */
        public String RewardTaskAction = "WorkerSendEsignMsg";

        public String workerId;

        public Param(String workerId) {
            this.workerId = workerId;
        }
    }
}
