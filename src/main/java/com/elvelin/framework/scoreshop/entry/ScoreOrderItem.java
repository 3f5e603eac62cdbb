/*
 * Holds one goods line of a score-shop order: picture URL, title, SKU, price as text and an int
 * quantity, all private with getters only, and serializable so it can travel in an Intent extra.
 */
package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/** One goods line of a points-shop order being submitted. */
public class ScoreOrderItem implements Serializable {
    private String imageUrl;
    private String title;
    private String sku;
    private String price;
    private int quantity;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
