package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.ECouponEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * A member's e-coupons; avail holds those a sale can use.
 */
public class ECouponListResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public Page avail;
    }

    public static class Page {
        public List<ECouponEntity> list;
    }
}
