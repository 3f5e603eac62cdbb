package com.elvelin.framework.custom.entity;

import java.io.Serializable;

/** A service of the seller's store that customers looked at, with how often. */
public class StoreServiceEntity implements Serializable {
    public String storeServiceId;
    public String title;
    public String imgUrl;
    public String num;
}
