package com.elvelin.framework.repository.bean.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/**
 * Unlike the other responses here, this class itself is not Serializable; only its Data is.
 */
public class OrderPaymentSituationRes extends BaseResponse {

    public Data Data;

    public static class Data implements Serializable{

        public String message;
        int state;

        public Data() {
        }

        /**
         * The three predicates cover state 0, 1 and 2; any other value makes all three return
         * false.
         */
        public boolean isPaying(){
            return state == 0;
        }
        public boolean isPaySuccess(){
            return 1 == state;
        }
        public boolean isPayFail(){
            return 2 == state;
        }
    }

}
