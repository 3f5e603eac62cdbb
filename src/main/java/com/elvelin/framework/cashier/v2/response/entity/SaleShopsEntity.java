package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The sale shop of the seller, with the shops he works for.
 */
public class SaleShopsEntity implements Serializable {
    public String id;
    public String name;
    public List<ShopsEntity> shops;
}
