package com.elvelin.framework.co_user.products_prices;

import com.elvelin.framework.co_user.order.OrderRepo;

import java.io.Serializable;

/**
 * A price-list or cart line. Price, count and stock are kept as strings and parsed with
 * NumberUtils wherever arithmetic is needed.
 */
public class Product implements Serializable {
    public String id;

    public String name;
    public String price;
    public String count;
    public String stock;
    public Boolean isValid;

    public Product(String id, String name, String price, String count, String stock, Boolean isValid) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.count = count;
        this.stock = stock;
        this.isValid = isValid;
    }

    // 拷贝构造函数
    public Product(Product product) {
        this(product.id, product.name, product.price, product.count, product.stock, product.isValid);
    }

    /**
     * Built from an order request line. It has no stock and a null isValid, so isValid() returns
     * false for it.
     */
    public Product(OrderRepo.SubmitOrderReq.ReqProduct product) {
        this(product.id, product.name, product.price, product.num, null, null);
    }

    /**
     * Treats null as false, so products without a validity flag are shown as invalid and left out
     * of cart totals.
     */
    public boolean isValid() {
        return isValid != null && isValid;
    }
}
