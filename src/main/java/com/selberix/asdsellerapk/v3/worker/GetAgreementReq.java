package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class GetAgreementReq {

    public static class Param extends SellerIdParam {

        /**
         * Fixed action name the server uses to pick the agreement list operation for this seller.
         */
        public String RewardTaskAction = "GetAgreement";
    }
}
