package com.elvelin.framework.myself.activity.entiy;

import java.io.Serializable;

/**
 * One order on the profit list. Fields are package-private, so code outside this package reaches
 * them only through the accessors.
 */
public class MyYingShowEntry implements Serializable {
    String id;	//编号
    String zorder_profits;//订单利润
    String create_time;	//下单时间
    /**
     * Status is text: an order counts as valid only for "1", "2" or "3"; "0", "11" and "-1" are
     * not valid, and null matches none.
     */
    String status;	//0：支付前失败失败 1:支付成功 2:已经发货 3:已经收货 11:提交订单 -1：到付 (这里状态为1、2、3都是有效的)
    String goods_array;	// 货物种类
    /**
     * Ready-made valid or invalid label from the server; it can disagree with status, so pick one
     * source.
     */
    String statetxt;//有效或无效
    String datetype;
    String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDatetype() {
        return datetype;
    }

    public void setDatetype(String datetype) {
        this.datetype = datetype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getZorder_profits() {
        return zorder_profits;
    }

    public void setZorder_profits(String zorder_profits) {
        this.zorder_profits = zorder_profits;
    }

    public String getGoods_array() {
        return goods_array;
    }

    public void setGoods_array(String goods_array) {
        this.goods_array = goods_array;
    }

    public String getStatetxt() {
        return statetxt;
    }

    public void setStatetxt(String statetxt) {
        this.statetxt = statetxt;
    }

    @Override
    public String toString() {
        // The label reads MyFriendsEntity although this is a different class, and goods_array and
        // zorder_profits order differ from the fields.
        return "MyFriendsEntity [id=" + id + ", status="
                + status + ", create_time=" + create_time + ", zorder_profits="
                + zorder_profits + ", statetxt=" + statetxt + ", datetype=" + datetype
                + ", order_no=" + order_no + "]";
    }

}
