/*
 * A Serializable product line of an order: its name, spec, image, a count kept as text, and cost
 * and market prices as doubles.
 */
package com.elvelin.framework.pay.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {
    public double cost_price;
    public String goods_nums;
    public String img;
    public double market_price;
    public String name;
    public String spec;
}
