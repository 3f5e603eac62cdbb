package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** A goods classify of the pick-shopping and score-shop pages: one tab each. */
public class ShoppingClassifyEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
