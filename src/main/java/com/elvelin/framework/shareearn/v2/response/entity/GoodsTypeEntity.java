package com.elvelin.framework.shareearn.v2.response.entity;

import java.io.Serializable;

/** A kind of goods to share, a tab of the share-earn screen. */
public class GoodsTypeEntity implements Serializable {
    public long type_id;
    public String type_name;
}
