/*
 * Wraps a product as a row of the price list.
 */
package com.elvelin.framework.co_user.products_prices;

public class ProductItem implements ProductsPricesAdapterItem {
    public final Product product;

    public ProductItem(Product product) {
        this.product = product;
    }

    @Override
    public int getType() {
        // Type 1 marks a product row; brand rows are 0.
        return 1;
    }
}
