package com.elvelin.framework.order.detail.mall_order;

/**
 * One row of the order detail's info list: a title and its value; a copyable row has a copy button.
 */
public class OrderDetailInfo {
    public final String title;
    public final String value;
    public final boolean copyable;

    public OrderDetailInfo(String title, String value, boolean copyable) {
        this.title = title;
        this.value = value;
        this.copyable = copyable;
    }

    public OrderDetailInfo(String title, String value) {
        this(title, value, false);
    }
}
