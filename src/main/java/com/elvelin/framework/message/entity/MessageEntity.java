package com.elvelin.framework.message.entity;

import java.io.Serializable;

/**
 * A chat message as the message table keeps it.
 */
public class MessageEntity implements Serializable {
    /** The id the server gave the message. */
    public String id;
    public int type;
    public String title;
    public String content;
    public String imgurl;
    public String receiver;
    public String sender;
    public long timeMillis;
    public int status;
    /** A system message's page, the words of its action, its order's state and time as text. */
    public String link;
    public String action;
    public String state;
    public String timestamp;
    /** Which screen of its type a system message opens. */
    public int flag;
    /** The goods a message is about, as JSON. */
    public String entity;
}
