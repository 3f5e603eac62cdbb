package com.elvelin.framework.couponcenter.entity;

import java.io.Serializable;

/**
 * A coupon of a coupon center catalog: its kind (coupon_type, 4 a data flow coupon) and value, the
 * amount an order must reach, its dates ("/Date(ms)/") and where it is used (coupon_val), and its
 * state (0 to get, 1 got, 2 used, 3 expired, 4 all taken).
 */
public class CouponCenterSubEntity implements Serializable {
    public String content_Id;
    public String catalog_Id;
    public int state;
    public int coupon_type;
    public double amount;
    public double meet_amount;
    public String coupon_begin_date;
    public String coupon_end_date;
    public String end_time;
    public int process;
    public String coupon_val;
}
