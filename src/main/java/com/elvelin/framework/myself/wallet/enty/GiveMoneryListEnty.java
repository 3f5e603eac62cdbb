/*
 * One row: a double amount, an int state, and end date, lid and month strings.
 */
package com.elvelin.framework.myself.wallet.enty;

import java.io.Serializable;

public class GiveMoneryListEnty implements Serializable {
    public double amount;
    public String end_date;
    public String lid;
    public int state;
    public String month;
}
