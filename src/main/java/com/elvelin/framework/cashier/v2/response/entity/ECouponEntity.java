package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * A member's e-coupon: amount is what is left of totalamount; useamount is the part a sale uses.
 */
public class ECouponEntity implements Serializable {
    public long cid;
    public String show_name;
    public double amount;
    public double totalamount;
    public double useamount;
    public DateValue begindate;
    public DateValue closedate;
    public boolean selected;

    /**
     * A date as the server sends it, its text in Value.
     */
    public static class DateValue implements Serializable {
        public String Value;
    }
}
