/*
 * Carries one cash record as plain fields. The amount is a double, datetype an int and Id a long;
 * the times and texts stay strings.
 */
package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class MySelfCashRecordEntity implements Serializable {
    public String Nickname;
    public String account_no;
    public double amount;
    public String bankname;
    public String companyName;
    public String createtime;
    public String mark_im;
    public String statetxt;
    public String typdid;
    public String typdidname;
    public String updatetime;
    public int datetype;
    public long Id;
}
