/*
 * A coupon record holding amounts, threshold, validity dates, promo code, type and scope fields.
 * Amounts and dates are kept as strings, while type and scope are ints.
 */
package com.elvelin.framework.mycoupon.entiy;

import java.io.Serializable;

public class MyCouponEntity implements Serializable {
    public String Id;
    public String amount;
    public String begin_date;
    public String coupon_amount;
    public int coupon_type;
    public String end_date;
    public String goods_scope;
    public String meet_amount;
    public String overdue;
    public String promo_code;
    public int scope;
    public String scope_value;
    public String seller_scope;
    public String title;
}
