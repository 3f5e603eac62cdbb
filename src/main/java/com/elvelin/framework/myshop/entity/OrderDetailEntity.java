package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

/**
 * An order as the delivery tracking page reads it: its delivery code and its freight company's code
 * and name.
 */
public class OrderDetailEntity implements Serializable {
    private String delivery_code;
    private String freight_code;
    private String freight_name;

    public String getDelivery_code() {
        return delivery_code;
    }

    public String getFreight_code() {
        return freight_code;
    }

    public String getFreight_name() {
        return freight_name;
    }
}
