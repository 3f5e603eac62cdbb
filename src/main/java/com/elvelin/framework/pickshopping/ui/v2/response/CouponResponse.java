/*
 * A BaseResponse whose Data carries only maxCoupon, an Id and a double amount; both nested objects
 * are null unless the response fills them.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class CouponResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public MaxCouponEntity maxCoupon;
    }

    public static class MaxCouponEntity implements Serializable {
        public long Id;
        public double amount;
    }
}
