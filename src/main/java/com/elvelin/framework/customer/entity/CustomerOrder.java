package com.elvelin.framework.customer.entity;

import java.io.Serializable;
import java.util.List;

/** A sale order of the shop as the order lists show it. */
public class CustomerOrder implements Serializable {
    public String orderNo;
    public String state;
    /** yyyy-MM-dd HH:mm:ss */
    public String date;
    public String shopName;
    public String cashier;
    public String salesId;
    public String sellerName;
    public String payId;
    public String payName;
    public String actualPayment;
    public String orderSource;
    public List<Product> products;

    /** The number of pieces over all products. */
    public int getProductsNum() {
        int num = 0;
        if (products != null) {
            for (Product product : products) {
                num += product.num;
            }
        }
        return num;
    }

    public static class Product implements Serializable {
        public String name;
        public int num;
    }
}
