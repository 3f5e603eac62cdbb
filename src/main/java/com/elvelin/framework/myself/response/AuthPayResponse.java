package com.elvelin.framework.myself.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/** set_seller_idcardpay: the payment provider's real-name page, the URL it ends on when done and the app's callback. */
public class AuthPayResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String authPayUrl;
        public String yeesuccessurl;
        public String authWebBack;
    }
}
