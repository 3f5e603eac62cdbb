/*
 * An entry with its own name, address, logo and contact fields, plus a nested list of StoreEntity
 * items.
 */
package com.elvelin.framework.store.response.entity;

import java.util.List;
import java.io.Serializable;

public class ProvinceStoreEntity implements Serializable {
    public String address;
    public String name;
    public String open_time;
    public String store_logo;
    public String store_name;
    public String tel;
    public List<StoreEntity> store;
}
