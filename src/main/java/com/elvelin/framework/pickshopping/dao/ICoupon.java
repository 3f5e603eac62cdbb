package com.elvelin.framework.pickshopping.dao;

/** The screen that lists the coupons of an order: the order's price and the coupon chosen. */
public interface ICoupon {
    String getPrice();

    String getCoupon_id();
}
