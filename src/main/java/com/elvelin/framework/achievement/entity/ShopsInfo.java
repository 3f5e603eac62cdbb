package com.elvelin.framework.achievement.entity;

import java.io.Serializable;
import java.util.List;

public class ShopsInfo implements Serializable {
    public List<ShopInfo> shops;
    public ShopInfo currentShop;

    /**
     * Empty and null shop lists both count as having no shop info.
     */
    public boolean hasShopInfo() {
        return shops != null && shops.size() > 0;
    }

    public static class ShopInfo implements Serializable {
        public String shopId;
        public String shopName;

        public ShopInfo(String shopId, String shopName) {
            this.shopId = shopId;
            this.shopName = shopName;
        }
    }
}
