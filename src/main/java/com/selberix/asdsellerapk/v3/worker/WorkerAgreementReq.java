package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class WorkerAgreementReq {

    public static class Param extends SellerIdParam {

        /**
         * Action name that fetches the contract details and the PDF address.
         */
        public String RewardTaskAction = "FindContractUrl";
    }
}
