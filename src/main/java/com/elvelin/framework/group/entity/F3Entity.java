/*
 * A groupon offer: goods, groupon id, number and price, image, last_number, market price, names,
 * spec and url.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class F3Entity implements Serializable {
    public String goods_id;
    public String goods_name;
    public String groupon_id;
    public String groupon_number;
    public String groupon_price;
    public String img;
    public String last_number;
    public double market_price;
    public String name;
    public String nick_name;
    public String spec;
    public String url;
}
