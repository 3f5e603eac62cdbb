package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/** A coupon offered in the points shop for its points. */
public class ScoreShopCouponEntry implements Serializable {
    public String id;
    public String title;
    public String ad_img;
    public String point;
}
