package com.elvelin.framework.weapon.req;

import java.io.Serializable;

/**
 * Asks for the weapon themes of the seller's shop.
 */
public class WeaponReq implements Serializable {
    public String ActivityAction = "get_shop_arms";
    public String seller_id;
    public String shopkeeperid;
}
