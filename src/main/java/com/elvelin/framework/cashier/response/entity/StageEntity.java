package com.elvelin.framework.cashier.response.entity;

import java.io.Serializable;

/**
 * One instalment plan of a Huabei payment: num instalments at rate percent. The cashier fills in
 * poundage and total_amount for its amount; checked marks the plan chosen in the stage sheet.
 */
public class StageEntity implements Serializable {
    public String num;
    public String rate;
    public double poundage;
    public double total_amount;
    public boolean checked;
}
