package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/**
 * A prize the seller won (get_prize): type "2" is money (value the amount), any other type goods
 * (value the count); state "1" waits for the seller's delivery address.
 */
public class MyGiftEntry implements Serializable {
    public String activity_id;
    public String name;
    public String img;
    public String type;
    public String value;
    public String state;
    public String state_txt;
    public String datetime;
    public String source;
    public String source_ico;
}
