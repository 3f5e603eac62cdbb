package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class GoldTicketParamEntity implements Serializable {
    public double amount;
    public String gid;
}
