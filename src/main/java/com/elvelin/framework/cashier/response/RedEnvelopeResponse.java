package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * A batch of red envelope codes: each url is a QR code a customer scans once to take one envelope.
 */
public class RedEnvelopeResponse extends BaseResponse {
    public List<Code> Data;

    public static class Code {
        public String id;
        public String url;
        public int value;
    }
}
