package com.elvelin.framework.message_v3.entity;

import java.io.Serializable;

public class TipMessage implements Serializable {
    public boolean clickable;
    public boolean mallOrder;
    public String orderId;
}
