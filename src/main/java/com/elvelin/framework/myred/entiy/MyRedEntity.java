/*
 * One record: company name, numeric id and amount, name, type, and begin, end and open dates as
 * strings.
 */
package com.elvelin.framework.myred.entiy;

import java.io.Serializable;

public class MyRedEntity implements Serializable {
    public String CompanyName;
    public long Id;
    public double amount;
    public String begin_date;
    public String end_date;
    public String name;
    public String open_date;
    public String type;
}
