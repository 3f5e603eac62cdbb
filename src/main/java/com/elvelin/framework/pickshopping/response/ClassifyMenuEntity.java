package com.elvelin.framework.pickshopping.response;

/** A menu entry of the classify screen. */
public class ClassifyMenuEntity {
    private String name;

    public String getName() {
        return name;
    }
}
