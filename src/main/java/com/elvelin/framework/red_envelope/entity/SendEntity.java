package com.elvelin.framework.red_envelope.entity;

import java.io.Serializable;
import java.util.List;

/** One round of red envelopes the seller handed out: when, its round id and its face values. */
public class SendEntity implements Serializable {
    public String round;
    public String time;
    public List<ConfigEntity> list;
}
