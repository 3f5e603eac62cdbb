package com.elvelin.framework.pickshopping.entity;

/** A row of the pick-shopping ranking. */
public class PickshoppingRankItem {
    private String name;

    public String getName() {
        return name;
    }
}
