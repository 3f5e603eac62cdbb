/*
 * Wraps a brand as a row of the price list.
 */
package com.elvelin.framework.co_user.products_prices;

public class BrandItem implements ProductsPricesAdapterItem {
    public final BrandProducts brand;

    public BrandItem(BrandProducts brand) {
        this.brand = brand;
    }

    @Override
    public int getType() {
        // Type 0 marks a brand row; product rows are 1.
        return 0;
    }
}
