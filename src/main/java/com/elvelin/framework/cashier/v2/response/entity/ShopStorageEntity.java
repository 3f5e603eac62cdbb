package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * The storage a shop sells from.
 */
public class ShopStorageEntity implements Serializable {
    public String storageid;
    public String storagename;
}
