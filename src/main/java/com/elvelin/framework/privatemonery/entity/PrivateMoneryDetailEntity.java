/*
 * One serializable detail row holding activity type, amount, creation date, type text and month.
 */
package com.elvelin.framework.privatemonery.entity;

import java.io.Serializable;

public class PrivateMoneryDetailEntity implements Serializable {
    public String activity_type;
    public double amount;
    public String create_date;
    public String type_txt;
    public String month;
}
