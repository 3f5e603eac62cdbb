/*
 * A bean of private String fields, each with a getter and a setter. No value is parsed or checked,
 * so prices and stock stay text exactly as set and are null until set. Three pairs of bounds, for
 * the price, the ztag price and the suggested price, sit beside the sell, cost and market prices.
 * Values go in through setters and come back out through getters.
 */
package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

/** One spec (product) of a goods being put on the seller's shelf: its codes, prices and stock. */
public class PickShoppingDetailEntity implements Serializable {
    private String productId;
    private String productNo;
    private String spec;
    private String sellPrice;
    private String costPrice;
    private String goodStore;
    private String marketPrice;
    /**
     * Each min/max pair is kept as given. To compare a price against the range, parse both bounds
     * as numbers first, because comparing the strings would rank "9" above "10".
     */
    private String priceMin;
    private String priceMax;
    private String ztagPriceMin;
    private String ztagPriceMax;
    private String suggestedPriceMin;
    private String suggestedPriceMax;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * Stock is written under this name but read back through getStoreNum; there is no
     * getGoodStore.
     */
    public void setGoodStore(String goodStore) {
        this.goodStore = goodStore;
    }

    /** The stock, as good_store gave it. */
    public String getStoreNum() {
        return goodStore;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getZtagPriceMin() {
        return ztagPriceMin;
    }

    public void setZtagPriceMin(String ztagPriceMin) {
        this.ztagPriceMin = ztagPriceMin;
    }

    public String getZtagPriceMax() {
        return ztagPriceMax;
    }

    public void setZtagPriceMax(String ztagPriceMax) {
        this.ztagPriceMax = ztagPriceMax;
    }

    public String getSuggestedPriceMin() {
        return suggestedPriceMin;
    }

    public void setSuggestedPriceMin(String suggestedPriceMin) {
        this.suggestedPriceMin = suggestedPriceMin;
    }

    public String getSuggestedPriceMax() {
        return suggestedPriceMax;
    }

    public void setSuggestedPriceMax(String suggestedPriceMax) {
        this.suggestedPriceMax = suggestedPriceMax;
    }
}
