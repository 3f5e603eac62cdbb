/*
 * One gold trade row: creation time, stamp and paid amounts, order id, state and its description.
 */
package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class GoldTradeRecordEntity implements Serializable {
    public String createtime;
    public String goldstamp_amount;
    public long orderId;
    public String pay_amount;
    public int state;
    public String state_desc;
}
