package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** One option of a goods' spec (its name, e.g. colour, and the value chosen, e.g. red). */
public class SkuNameEntity implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value: a list of options prints as the spec text a product is looked up by, e.g. "[red, XL]". */
    @Override
    public String toString() {
        return value;
    }
}
