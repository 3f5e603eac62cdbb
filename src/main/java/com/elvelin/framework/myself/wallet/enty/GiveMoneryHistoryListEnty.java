/*
 * One history row: a double amount, plus creation time, text and month as strings.
 */
package com.elvelin.framework.myself.wallet.enty;

import java.io.Serializable;

public class GiveMoneryHistoryListEnty implements Serializable {
    public double amount;
    public String create_time;
    public String txt;
    public String month;
}
