package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/** One line of the points detail: an order number or a text, the points and the time. */
public class ScoreShopEntry implements Serializable {
    public String order_no;
    public String txt;
    public String num;
    public String createtime;
    public String month;
}
