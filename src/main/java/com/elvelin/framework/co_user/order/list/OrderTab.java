package com.elvelin.framework.co_user.order.list;

/**
 * A tab of an order list: its name and the order state it asks the server for ("" is every order).
 */
public class OrderTab {
    public final String name;
    public final String state;

    public OrderTab(String name, String state) {
        this.name = name;
        this.state = state;
    }
}
