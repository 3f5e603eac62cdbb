package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class WorkerCreateReq {

    public static class Param extends SellerIdParam {

        /**
         * Action name that creates a worker from a mobile number only.
         */
        public String RewardTaskAction = "WorkerCreate";

        public String mobile;

        public Param(String mobile) {
            this.mobile = mobile;
        }
    }
}
