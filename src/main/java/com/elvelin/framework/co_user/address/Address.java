package com.elvelin.framework.co_user.address;

import java.io.Serializable;

/**
 * Where an order is delivered; the field names are the JSON keys the order carries.
 */
public class Address implements Serializable {
    public String accept_name;
    public String telphone;
    public String address;

    public Address(String acceptName, String telphone, String address) {
        this.accept_name = acceptName;
        this.telphone = telphone;
        this.address = address;
    }
}
