package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class ReadAgreementReq {

    public static class Param extends SellerIdParam {

        /**
         * Action name that records a read for the agreement given by agreement_id.
         */
        public String RewardTaskAction = "AddAgreementRead";

        public long agreement_id;

        /**
         * The constructor calls super() so SellerIdParam's own setup runs before agreement_id is
         * set.
         */
        public Param(long agreement_id) {
            super();
            this.agreement_id = agreement_id;
        }
    }
}
