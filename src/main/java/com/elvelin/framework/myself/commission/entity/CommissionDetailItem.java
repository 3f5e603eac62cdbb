package com.elvelin.framework.myself.commission.entity;

import java.io.Serializable;

/** A period of the seller's commission: its date, the invitation and sales commissions, the amount sold and the count. */
public class CommissionDetailItem implements Serializable {
    public String dates;
    public double invite_com;
    public double sales_com;
    public double amount;
    public int num;

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setInviteCom(double inviteCom) {
        this.invite_com = inviteCom;
    }

    public void setSalesCom(double salesCom) {
        this.sales_com = salesCom;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
