package com.elvelin.framework.shareearn.v2.response.entity;

import java.io.Serializable;

/** A goods to share with its coupon (a "weapon"): prices, coupon and what a share earned on average. */
public class WeaponEntity implements Serializable {
    public String weapons_id;
    public String good_id;
    public String title;
    public String img_url;
    public double sell_price;
    public double market_price;
    public double coupon_amount;
    public double average_profit;

    /** A keyword of the goods, shown on its share picture. */
    public static class KeywordEntity implements Serializable {
        public String key_words;
    }
}
