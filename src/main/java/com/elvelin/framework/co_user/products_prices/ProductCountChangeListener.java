package com.elvelin.framework.co_user.products_prices;

/**
 * Hears the + and - of a product's count in the price list.
 */
public interface ProductCountChangeListener {
    void onAdd(Product product);

    void onMinus(Product product);
}
