package com.elvelin.framework.annualmeeting.Entity;

/** One line of the annual meeting's prize log: a name and its amount. */
public class LogListEntity {
    public String name;
    public double amount;
}
