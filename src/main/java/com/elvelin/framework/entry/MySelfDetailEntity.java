package com.elvelin.framework.entry;

import java.io.Serializable;

/** A line of the seller's account detail: its kind, text, amount, time, state and order. */
public class MySelfDetailEntity implements Serializable {
    public String type;
    public String typetxt;
    public String txt;
    public String money;
    public String ctime;
    public String statetxt;
    public String order_no;
    /** The line's id: the list loads its next page after the last line's. */
    public String id;
    /** The month the line belongs to: the list's section. */
    public String datetype;

    public String getId() {
        return id;
    }

    public String getDatetype() {
        return datetype;
    }
}
