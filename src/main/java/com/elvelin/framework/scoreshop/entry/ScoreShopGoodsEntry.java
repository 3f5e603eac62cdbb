/*
 * A serializable bean for one goods item in the points shop, holding its id, number, image URL,
 * stock, name and four amounts as Strings; it only stores values.
 */
package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/**
 * Every field is public and also has a getter and setter, so callers may use either path; both
 * touch the same field and nothing is validated.
 */
public class ScoreShopGoodsEntry implements Serializable {

    /**
     * good_id	        产品ID
     * good_no	        产品编号
     * img_url	        图片地址
     * good_store	    库存
     * good_name	    商品名称
     * zmoney	        人民币+积分
     * zmoney_integral	人民币+对应积分
     * zintegral	    积分
     * zintegral_money	积分:金钱
     */
    public String good_id;
    public String good_no;
    public String img_url;
    /**
     * Stock is text rather than a number, so a caller must parse it before comparing it with a
     * quantity; it stays null until set.
     */
    public String good_store;
    public String good_name;
    /**
     * Like the other amounts, this is stored exactly as given, with no rounding or format check
     * here.
     */
    public String zmoney;
    public String zmoney_integral;
    public String zintegral;
    public String zintegral_money;


    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_no() {
        return good_no;
    }

    public void setGood_no(String good_no) {
        this.good_no = good_no;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getGood_store() {
        return good_store;
    }

    public void setGood_store(String good_store) {
        this.good_store = good_store;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getZmoney() {
        return zmoney;
    }

    public void setZmoney(String zmoney) {
        this.zmoney = zmoney;
    }

    public String getZmoney_integral() {
        return zmoney_integral;
    }

    public void setZmoney_integral(String zmoney_integral) {
        this.zmoney_integral = zmoney_integral;
    }

    public String getZintegral() {
        return zintegral;
    }

    public void setZintegral(String zintegral) {
        this.zintegral = zintegral;
    }

    public String getZintegral_money() {
        return zintegral_money;
    }

    public void setZintegral_money(String zintegral_money) {
        this.zintegral_money = zintegral_money;
    }


}
