package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * An e-coupon handed out to a mobile number, which a member can take on (used 0: not taken yet).
 */
public class ECouponLogEntity implements Serializable {
    public String logid;
    public String name;
    public double amount;
    public String time;
    public int used;
    public boolean selected;
}
