package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * The sale shop of the seller.
 */
public class SaleShopsEntity implements Serializable {
    public String id;
    public String name;
}
