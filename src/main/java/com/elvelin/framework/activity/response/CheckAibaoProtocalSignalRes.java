package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;

/** get_protocol_status: whether the seller still has to agree to the insurance protocol (its text). */
public class CheckAibaoProtocalSignalRes extends BaseResponse {
    public Data Data;

    public static class Data {
        /** 1 once the seller confirmed the protocol. */
        public int status;
        public String protocolHtml;

        public boolean show() {
            return status != 1;
        }
    }
}
