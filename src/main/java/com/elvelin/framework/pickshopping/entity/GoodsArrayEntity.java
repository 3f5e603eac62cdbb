package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** The spec of an ordered goods: its name, number and value (e.g. the colour chosen). */
public class GoodsArrayEntity implements Serializable {
    private String name;
    private String goodsno;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setGoodsno(String goodsno) {
        this.goodsno = goodsno;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
