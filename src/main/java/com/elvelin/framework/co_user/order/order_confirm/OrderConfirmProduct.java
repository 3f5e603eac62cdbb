package com.elvelin.framework.co_user.order.order_confirm;

import com.elvelin.framework.co_user.products_prices.Product;

/**
 * A product of an order being confirmed, with the price and count the order takes (they start as
 * the product's own).
 */
public class OrderConfirmProduct extends Product {
    public String changedPrice;
    public String changedCount;

    public OrderConfirmProduct(Product product) {
        super(product);
        changedPrice = product.price;
        changedCount = product.count;
    }
}
