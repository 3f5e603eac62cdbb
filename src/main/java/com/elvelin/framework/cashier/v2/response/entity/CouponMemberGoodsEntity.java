package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a gift code stands for: the coupon, the member card it belongs to and the goods it gives.
 */
public class CouponMemberGoodsEntity implements Serializable {
    public CouponEntity coupon;
    public Member member;
    public List<ProductEntity> goods;

    public static class Member implements Serializable {
        public String card;
    }
}
