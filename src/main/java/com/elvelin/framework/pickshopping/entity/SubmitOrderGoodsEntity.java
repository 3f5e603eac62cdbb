/*
 * All fields are private and have only getters. Because there are no setters or constructor, a new
 * instance returns null from every getter, and values can only arrive by means that write fields
 * directly, such as deserialization.
 */
package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** A goods line of an order being submitted. */
public class SubmitOrderGoodsEntity implements Serializable {
    private String image;
    private String title;
    private String sku;
    private String price;
    private String num;
    private String specialPriceType;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getSpecialPriceType() {
        return specialPriceType;
    }
}
