package com.elvelin.framework.achievement.entity;

import java.io.Serializable;

/** Whose achievements to show: the seller (its type tells a seller from a shop's staff) and the shop. */
public class ShopSellerInfo implements Serializable {
    public final String sellerId;
    public final String shopName;
    public final String sellerType;
    public final String shopId;
    public final String sellerName;

    public ShopSellerInfo(String sellerId, String shopName, String sellerType, String shopId, String sellerName) {
        this.sellerId = sellerId;
        this.shopName = shopName;
        this.sellerType = sellerType;
        this.shopId = shopId;
        this.sellerName = sellerName;
    }
}
