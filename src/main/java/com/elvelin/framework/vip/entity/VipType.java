/*
 * A VIP plan: name, original and current price, Id, checked flag.
 */
package com.elvelin.framework.vip.entity;

import java.io.Serializable;

public class VipType implements Serializable {
    public boolean checked;
    public String name;
    public double original_price;
    public double price;
    public long Id;
}
