package com.elvelin.framework.income.entry;

import java.io.Serializable;

/**
 * One income record of get_revenue_detail: what it is, its amount and time, its state text, the
 * order it came from (empty when none) and its month (datetype, the list's header).
 */
public class MyIncomeAllEntry implements Serializable {
    public String name;
    public String transaction_amount;
    public String createtime;
    public String statetxt;
    public String order_no;
    public String datetype;
}
