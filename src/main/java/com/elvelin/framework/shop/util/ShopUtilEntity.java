package com.elvelin.framework.shop.util;

import java.io.Serializable;

/**
 * Serializable holder for shop and product URLs and a phone number. toString prints all four
 * fields.
 */
public class ShopUtilEntity implements Serializable {
    String shopurl;
    String producturl;
    String produbasecturl;
    String phone;
    public String getShopurl() {
        return shopurl;
    }
    public void setShopurl(String shopurl) {
        this.shopurl = shopurl;
    }
    public String getProducturl() {
        return producturl;
    }
    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
    public String getProdubasecturl() {
        return produbasecturl;
    }
    public void setProdubasecturl(String produbasecturl) {
        this.produbasecturl = produbasecturl;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    @Override
    public String toString() {
        return "ShopUtilEntity [shopurl=" + shopurl + ", producturl="
                + producturl + ", produbasecturl=" + produbasecturl
                + ", phone=" + phone + "]";
    }

}
