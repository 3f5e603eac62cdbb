/*
 * Amounts of an instalment plan: totalAmount and rate are whole numbers, the other amounts are
 * doubles, and the instalment count is a string.
 */
package com.elvelin.framework.stage.entity;

import java.io.Serializable;

public class StageAmountEntity implements Serializable {
    public double downPayAmount;
    public String installment_Num;
    public double orderAmount;
    public double perMonth_PayCharge;
    public int rate;
    public int totalAmount;
}
