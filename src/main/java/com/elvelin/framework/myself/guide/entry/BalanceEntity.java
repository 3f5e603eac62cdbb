package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

/** One account of the balance's detail (Get_Account_Detail): its name and amount. */
public class BalanceEntity implements Serializable {
    public String Name;
    public double Amount;
}
