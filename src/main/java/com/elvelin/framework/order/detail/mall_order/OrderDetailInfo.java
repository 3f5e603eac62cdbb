package com.elvelin.framework.order.detail.mall_order;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable {
    // TODO ctors [2, 3]
    public boolean copyable;
    public String title;
    public int value;
}
