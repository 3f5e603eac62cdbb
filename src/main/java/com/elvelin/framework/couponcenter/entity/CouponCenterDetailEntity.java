/*
 * A coupon center catalog's detail as the backend sends it: its catalog coupons, plain coupons and
 * their descriptions, each in its own list.
 */
package com.elvelin.framework.couponcenter.entity;

import java.util.List;
import java.io.Serializable;

public class CouponCenterDetailEntity implements Serializable {

    public static class CouponCenterDescEntity implements Serializable {
        public double amount;
        public String img_url;
        public String meet_amount;
        public String name;
    }

    public static class CouponEntity implements Serializable {
        public double amount;
        public String begin_date;
        public String end_date;
        public String goods_scope;
        /**
         * Here the threshold an order must reach is an int, while CouponCenterDescEntity keeps it
         * as text.
         */
        public int meet_amount;
        public String promo_code;
        public int scope;
        public String scope_value;
    }
    public List<CouponCenterSubEntity> couponContent;
    public List<CouponEntity> coupon;
    public List<CouponCenterDescEntity> couponContentDesc;
}
