package com.elvelin.framework.punchcard.response;

import com.elvelin.framework.http.BaseResponse;

/** task_shop: the time at the server and the store the seller is at. */
public class ShopResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        /** The server's time in seconds. */
        public long currenttime;
        /** The store the seller is at, -1 when he is at none. */
        public long shopid;
        public String shopname;
    }
}
