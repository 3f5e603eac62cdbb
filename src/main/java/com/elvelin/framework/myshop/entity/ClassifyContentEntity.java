package com.elvelin.framework.myshop.entity;

/** A category shown with its logo. */
public class ClassifyContentEntity {
    private String logo;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
