package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** One entry of a product's spec_array: the spec's name and this product's value of it. */
public class SkuTypeEntity implements Serializable {
    public String name;
    public String value;
}
