package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class WorkAgreementRes extends BaseResponse {

    /**
     * Null when the observer sees a failed or missing response.
     */
    public Data Data;

    public static class Data implements Serializable {

        public String workerCardId;

        public String workerName;

        public String workerMobile;

        /**
         * An empty pdfUrl shows a tip toast instead of opening the contract.
         */
        public String pdfUrl;

        public String workerId;
    }
}
