package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * A member's coupon: it takes reduce_cost_yuan off a sale of at least least_cost_yuan; type 6
 * pays the whole sale. The times are seconds.
 */
public class CouponEntity implements Serializable {
    public String card_code;
    public String card_title;
    public int card_type_id;
    public double reduce_cost_yuan;
    public double least_cost_yuan;
    public long begin_time_span;
    public long end_time_span;
    public String rules_desc;
    public boolean selected;
    public boolean showRules;
}
