/*
 * A Serializable vendor name and logo. The fields are public and also have getters and setters, so
 * both routes read and write the same values.
 */
package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

public class VendorEntity implements Serializable {
    public String name;
    public String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
