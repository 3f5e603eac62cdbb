/*
 * A coupon as plain serializable fields: Id, amount as a double and coupon_amount as text, dates,
 * type, goods_scope, meet_amount, promo_code and a checked flag.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {
    public long Id;
    public double amount;
    public String begin_date;
    public boolean checked;
    public String coupon_amount;
    public int coupon_type;
    public String end_date;
    public String goods_scope;
    public int meet_amount;
    public String promo_code;
}
