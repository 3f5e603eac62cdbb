/*
 * A coupon center catalog: its name and the id its coupons carry.
 */
package com.elvelin.framework.couponcenter.entity;

import java.io.Serializable;

public class CouponCenterEntity implements Serializable {
    public String catalog_Id;
    public String name;
}
