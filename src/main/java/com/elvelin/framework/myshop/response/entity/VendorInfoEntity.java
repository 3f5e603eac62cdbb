/*
 * Holds a vendor's profile as public String fields, goods_num included, so that count must be
 * parsed before use.
 */
package com.elvelin.framework.myshop.response.entity;

import java.io.Serializable;

public class VendorInfoEntity implements Serializable {
    public String address;
    public String goods_num;
    public String logo;
    public String name;
    public String summary;
    public String telephone;
    public String website;
}
