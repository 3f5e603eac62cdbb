package com.elvelin.framework.pickshopping.entity;

/** A category row of the classify list, checked when chosen. */
public class ClassifyItem {
    private String name;
    public boolean checked;

    public String getName() {
        return name;
    }
}
