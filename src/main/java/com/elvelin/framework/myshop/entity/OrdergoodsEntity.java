package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

public class OrdergoodsEntity implements Serializable {
    public String goods_array;
    public String goods_id;
    public String goods_nums;
    public String img;
    public String name;
    public String real_price;
}
