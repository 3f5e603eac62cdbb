package com.elvelin.framework.custom.entity;

import java.io.Serializable;

/**
 * A customer of the seller as the customer lists show it: who it is, whether it is followed or a
 * VIP, and what it last browsed.
 */
public class ContactsEntity implements Serializable {
    public String customerid;
    public String nick_name;
    public String head_portrait;
    /** "1" when the seller follows the customer. */
    public String is_follow;
    public String is_vip;
    /** The initial the contact lists group by. */
    public String py;
    /** How often the customer browsed (overview). */
    public String num;
    /** What the customer browsed, and when: as text (records) and in milliseconds. */
    public String content;
    public String browse_time;
    public long browse_timestamp;
    /** The date title of the row, set by the adapters that group rows under date titles. */
    public String type;
    public boolean showTitle;

}
