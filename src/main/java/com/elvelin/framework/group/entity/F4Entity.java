/*
 * Goods with groupon fields; unlike F3Entity, goods_id and groupon_number are ints and isNull is a
 * String.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class F4Entity implements Serializable {
    public int goods_id;
    public String goods_name;
    public int groupon_number;
    public String groupon_price;
    public String img;
    public String isNull;
    public int is_new;
    public String last_number;
    public double market_price;
    public String name;
    public String nick_name;
    public String spec;
}
