/*
 * One detail record: a numeric amount with creation date, order number, text, month and string id.
 */
package com.elvelin.framework.myred.entiy;

import java.io.Serializable;

public class MyRedDetailEntity implements Serializable {
    public double amount;
    public String create_date;
    public String orderno;
    public String txt;
    public String month;
    public String Id;
}
