/*
 * Server answer whose Data holds the member's available and unavailable coupons for a cart.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.CouponDataEntity;
import com.elvelin.framework.http.BaseResponse;

public class CouponListResponse extends BaseResponse {
    public CouponDataEntity Data;
}
