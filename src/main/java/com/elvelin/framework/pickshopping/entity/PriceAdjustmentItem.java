package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/**
 * One way to adjust prices, shown by its title (set as the title, read as the name) and chosen by
 * its code.
 */
public class PriceAdjustmentItem implements Serializable {
    public boolean checked;
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
