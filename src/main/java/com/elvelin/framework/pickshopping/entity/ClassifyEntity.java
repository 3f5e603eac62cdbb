package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;
import java.util.List;

/** A group of the classify screen: its name and the names listed under it. */
public class ClassifyEntity implements Serializable {
    private String sid;
    private String name;
    private List<String> items;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
