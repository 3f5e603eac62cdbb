package com.elvelin.framework.message_v3.entity;

/** A message about an order: when clickable it opens the order (a mall order or a cashier order). */
public class OrderMessage extends MessageBase {
    public boolean clickable;
    public boolean mallOrder;
    public String orderId;
}
