package com.elvelin.framework.bounty.entiy;

import java.io.Serializable;

/**
 * Serializable bean for share reward data. Its fields are reached only through the getters and
 * setters.
 */
public class ShareEntiy implements Serializable {

    private String icon;
    private int sid;
    private String title;
    private int reward_type;
    private int share_number;
    private String create_time;
    private String sys_date;
    /**
     * Stored as a double, but its setter takes an int, so fractional values cannot be set through
     * it.
     */
    private double reward_total;

    private double seller_total;
    private double share_total;
    private String share_url;
    private String link_url;
    private int amount_type;
    /**
     * The time fields are strings, and this class does not parse them.
     */
    private String end_time;

    private double virtual_amount;
    private double virtual_total;
    private int integral_amount;
    private int integral_total;
    private double red_amount;
    private double red_total;
    private int surplus_number;

    /**
     * Every getter returns the raw field. Unset numbers default to 0 and unset strings default to
     * null.
     */
    public double getRed_total() {
        return red_total;
    }

    public void setRed_total(double red_total) {
        this.red_total = red_total;
    }

    public double getVirtual_total() {
        return virtual_total;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public int getIntegral_total() {
        return integral_total;
    }

    public void setVirtual_total(double virtual_total) {
        this.virtual_total = virtual_total;
    }

    public void setIntegral_total(int integral_total) {
        this.integral_total = integral_total;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public void setAmount_type(int amount_type) {
        this.amount_type = amount_type;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(int integral_amount) {
        this.integral_amount = integral_amount;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public double getRed_amount() {
        return red_amount;
    }

    public void setRed_amount(double red_amount) {
        this.red_amount = red_amount;
    }

    public double getReward_total() {
        return reward_total;
    }

    /**
     * The int parameter is widened to double on assignment, e.g. 5 is stored as 5.0.
     */
    public void setReward_total(int reward_total) {
        this.reward_total = reward_total;
    }

    public int getShare_number() {
        return share_number;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public int getSurplus_number() {
        return surplus_number;
    }

    public void setSurplus_number(int surplus_number) {
        this.surplus_number = surplus_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getVirtual_amount() {
        return virtual_amount;
    }

    public void setVirtual_amount(double virtual_amount) {
        this.virtual_amount = virtual_amount;
    }

    public double getSeller_total() {
        return seller_total;
    }

    public void setSeller_total(double seller_total) {
        this.seller_total = seller_total;
    }

    public double getShare_total() {
        return share_total;
    }

    public void setShare_total(double share_total) {
        this.share_total = share_total;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSys_date() {
        return sys_date;
    }

    public void setSys_date(String sys_date) {
        this.sys_date = sys_date;
    }
}
