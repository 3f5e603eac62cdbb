package com.elvelin.framework.scoreshop.entry;

/**
 * An entry button of the score shop's header (addressAction get_diy_button): its picture, name and
 * type (1 earn points, 2 the score shop, 3 the points lottery, 4 coupons).
 */
public class ScoreShopButtonEntry {
    public String img;
    public String name;
    public int type;
}
