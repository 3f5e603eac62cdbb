package com.elvelin.framework.smtred.entity;

import java.io.Serializable;

/** One red packet the seller gave out: its code, password, amount and how many were taken. */
public class GiveSmtRedRecordEntity implements Serializable {
    public String share_id;
    public String red_coding;
    public double amount;
    public String endtime;
    public String type;
    public String contents;
    public String receive_count;
    public String total_count;
}
