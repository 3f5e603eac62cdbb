package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/** An image of a points-shop coupon, as CouponImageListAdapter shows it. */
public class CouponImageEntity implements Serializable {
    public String img_url;
}
