package com.elvelin.framework.myself.activity.entiy;

import java.io.Serializable;

/**
 * One earnings or payment record. Amounts are doubles, while every code, id and time stays text as
 * sent.
 */
public class MyWealthEntry implements Serializable {
    public String Id;
    public String state;
    public String createtime;
    public String name;
    public String statetxt;
    public String order_type_name;
    public String payee_usertype;
    public String payee_userid;
    public String pay_usertype;
    public String pay_userid;
    public String order_type;
    public String type;
    /**
     * Held as double, so sums of many months can pick up binary rounding; format to two places
     * before showing money.
     */
    public double month_amount;
    public String year;
    public String orderid;
    /**
     * Only meaningful for the historic-income view, when the date type is 0; other rows may carry
     * null here.
     */
    public String note_text;//date =0时 历史收益 备注.
    public String downlevel;
    public String downname;
    /**
     * Amount of this single transaction, as opposed to month_amount, which is a month total.
     */
    public double transaction_amount;
    /**
     * Text code that picks which view the row belongs to; note_text depends on it being 0.
     */
    public String datetype;

    public String getDatetype() {
        return datetype;
    }

    public void setDatetype(String datetype) {
        this.datetype = datetype;
    }

    public String getDownlevel() {
        return downlevel;
    }

    public void setDownlevel(String downlevel) {
        this.downlevel = downlevel;
    }

    public String getDownname() {
        return downname;
    }

    public void setDownname(String downname) {
        this.downname = downname;
    }


    public String getId() {
        return Id;
    }

    /**
     * The field is named Id with a capital letter, so the parameter can be assigned without this.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getNote_text() {
        return note_text;
    }

    public void setNote_text(String note_text) {
        this.note_text = note_text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_userid() {
        return pay_userid;
    }

    public void setPay_userid(String pay_userid) {
        this.pay_userid = pay_userid;
    }

    public String getPay_usertype() {
        return pay_usertype;
    }

    public void setPay_usertype(String pay_usertype) {
        this.pay_usertype = pay_usertype;
    }

    public String getPayee_userid() {
        return payee_userid;
    }

    public void setPayee_userid(String payee_userid) {
        this.payee_userid = payee_userid;
    }

    public String getPayee_usertype() {
        return payee_usertype;
    }

    public void setPayee_usertype(String payee_usertype) {
        this.payee_usertype = payee_usertype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatetxt() {
        return statetxt;
    }

    public void setStatetxt(String statetxt) {
        this.statetxt = statetxt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints payee_userid twice and omits month_amount, transaction_amount, year and the pay
        // and payee type pairing order; do not rely on this output for parsing.
        return "MyWealthEntry [Id=" + Id + ", state=" + state
                + ", createtime=" + createtime + ", name=" + name
                + ", statetxt=" + statetxt + ",order_type_name="
                + order_type_name + ", payee_usertype=" + payee_usertype
                + ", payee_userid=" + payee_userid + ", pay_usertype="
                + pay_usertype + ", payee_userid=" + payee_userid
                + ", pay_userid=" + pay_userid + ", order_type=" + order_type
                + ",orderid=" + orderid + ",type=" + type + ",note_text=" + note_text
                + ",downlevel=" + downlevel + ",downname=" + downname+ ",datetype=" + datetype
                + "]";
    }

}
