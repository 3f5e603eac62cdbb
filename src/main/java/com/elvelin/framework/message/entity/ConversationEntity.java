package com.elvelin.framework.message.entity;

import java.io.Serializable;

/**
 * A chat conversation as the conversation table keeps it.
 */
public class ConversationEntity implements Serializable {
    public int type;
    public String title;
    public String desc;
    public int unread;
    public long timeMillis;
    public String chatId;
    public String icon;
    /** The time of the newest message, as text. */
    public String timestamp;
    /** The newest message, as JSON. */
    public String message;
}
