/*
 * Charge settings for a payment: a rate, a handle charge and a minimum.
 */
package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class PayInfoEntity implements Serializable {
    public double charge_rate;
    public int handle_charge;
    public double min_charge;
}
