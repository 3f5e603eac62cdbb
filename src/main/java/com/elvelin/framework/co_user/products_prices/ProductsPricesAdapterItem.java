package com.elvelin.framework.co_user.products_prices;

/**
 * A row of the price list: a brand (type 0) or one of its products (type 1).
 */
public interface ProductsPricesAdapterItem {
    int getType();
}
