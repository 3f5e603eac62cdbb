package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;

/** ShanhsReq: auth "1" lets the seller open the recycling page at url. */
public class ShanhsResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String auth;
        public String url;
    }
}
