package com.elvelin.framework.privatemonery.entity;

import java.io.Serializable;

/** A line of the private money log: who and how much. */
public class PrivateMoneyLogEntity implements Serializable {
    public String name;
    public String amount;
}
