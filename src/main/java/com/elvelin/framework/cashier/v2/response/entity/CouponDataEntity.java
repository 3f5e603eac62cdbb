package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A member's coupons for a cart: those the cart can use and those it can't.
 */
public class CouponDataEntity implements Serializable {
    public List<CouponEntity> available;
    public List<CouponEntity> unavailable;
}
