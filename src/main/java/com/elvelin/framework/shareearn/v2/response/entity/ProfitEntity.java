package com.elvelin.framework.shareearn.v2.response.entity;

import java.io.Serializable;

/**
 * The share-earn profit of one period: profit a (with its counters) and profit b (with the _2
 * counters), and what the coupons brought (profit_c, profit_c_2).
 */
public class ProfitEntity implements Serializable {
    public double profit_a;
    public double profit_b;
    public double profit_c;
    public double profit_c_2;
    public int share_count;
    public int share_count_2;
    public int pay_count;
    public int pay_count_2;
    public int receive_coupon;
    public int receive_coupon_2;
}
