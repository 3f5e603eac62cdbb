package com.elvelin.framework.achievement.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AchievementData implements Serializable {
    public List<AchievementDatum> achievements;
    final ShopSellerInfo shopSellerInfo;

    public AchievementData() {
        shopSellerInfo = null;
    }

    public AchievementData(ShopSellerInfo shopSellerInfo, List<AchievementDatum> achievements) {
        this.shopSellerInfo = shopSellerInfo;
        this.achievements = achievements;
    }

    /**
     * Lists every datum as a shop and picks the one at index, falling back to the first when index
     * is out of range; with an empty list currentShop stays null, and with a null list shops is
     * null too.
     */
    public ShopsInfo getCurrentShopsInfo(int index) {
        ShopsInfo s = new ShopsInfo();
        if (achievements != null) {
            s.shops = new ArrayList<>();
            for (AchievementDatum achievement : achievements) {
                s.shops.add(new ShopsInfo.ShopInfo(achievement.shopId, achievement.shopName));
            }
            int i = -1;
            if (index < 0 || index >= achievements.size()) {
                if (achievements.size() > 0) i = 0;
            } else {
                i = index;
            }
            if (i >= 0)
                s.currentShop = new ShopsInfo.ShopInfo(achievements.get(i).shopId, achievements.get(i).shopName);
        }
        return s;
    }

    /**
     * Sample data with one fixed and two random entries.
     */
    public static AchievementData createExample() {
        AchievementData data = new AchievementData();
        data.achievements = new ArrayList<>();
        data.achievements.add(AchievementDatum.createExample());
        data.achievements.add(AchievementDatum.createRandomExample());
        data.achievements.add(AchievementDatum.createRandomExample());
        return data;
    }
}
