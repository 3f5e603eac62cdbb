/*
 * Holder of a double amount, an end time string and an int giveup_amount.
 */
package com.elvelin.framework.task.entity;

import java.io.Serializable;
import java.util.List;

public class MastTask implements Serializable {
    public double amount;
    public String endtime;
    public int giveup_amount;
}
