package com.elvelin.framework.co_user.shop_cart;

import com.elvelin.framework.co_user.products_prices.Product;

/**
 * A product in the cart; a checked one is ordered.
 */
public class CartProduct extends Product {
    public boolean checked;

    public CartProduct(Product product, boolean checked) {
        super(product);
        this.checked = checked;
    }
}
