package com.selberix.asdsellerapk.message.list;

import java.io.Serializable;

public class MessageItem implements Serializable {
    public String id;
    public String from_sellerid;
    public String to_sellerid;
    public int typeid;
    public String createtime;
    /**
     * state 1 marks an unread message; the list shows its indicator and a click sends a read
     * request for it.
     */
    public int state;
    public String title;
    public String content;
    public String readtime;
}
