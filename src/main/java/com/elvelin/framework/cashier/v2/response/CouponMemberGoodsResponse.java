/*
 * Server answer whose Data holds a gift code's coupon, its member card and the goods.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.CouponMemberGoodsEntity;
import com.elvelin.framework.http.BaseResponse;

public class CouponMemberGoodsResponse extends BaseResponse {
    public CouponMemberGoodsEntity Data;
}
