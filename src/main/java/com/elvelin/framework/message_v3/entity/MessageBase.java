package com.elvelin.framework.message_v3.entity;

import java.io.Serializable;

/** One message of a list: its kind (the view type: 1 system, 2 order, 3 tip, 4 banner), title, time and text. */
public class MessageBase implements Serializable {
    public int type;
    public String title;
    public String time;
    public String content;

    public int getType() {
        return type;
    }
}
