package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** One spec of a goods put on the shelf, as it is sent: its product id and number and the seller's price. */
public class ProductSubmitEntity implements Serializable {
    private String productsId;
    private String productsNo;
    private String price;

    public String getProductsId() {
        return productsId;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public String getProductsNo() {
        return productsNo;
    }

    public void setProductsNo(String productsNo) {
        this.productsNo = productsNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
