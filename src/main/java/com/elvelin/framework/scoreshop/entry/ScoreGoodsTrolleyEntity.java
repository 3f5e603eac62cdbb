/*
 * A serializable bean for one line of a points-shop cart. It holds the buyer's userid and
 * usertype, the goods and product ids, the quantity, the product's number, name and image, and the
 * amounts zmoney, zmoney_integral, zintegral and zintegral_money. It also holds three prices,
 * integral_type, store_nums, spec_array and the vendor's id, logo and nick name. It stores state
 * only and does no calculation: each getter returns the field as stored and each setter overwrites
 * it. Every field except integral_type is a String, so amounts and counts stay unparsed and any
 * numeric check or conversion is left to the caller.
 */
package com.elvelin.framework.scoreshop.entry;

import java.io.Serializable;

/**
 * Fields are package-private rather than private, so classes in the same package can read and
 * write them without the accessors. No constructor is declared, so a new instance starts with
 * every String null and integral_type at 0.
 */
public class ScoreGoodsTrolleyEntity implements Serializable {
    String userid;// 用户id
    String usertype;
    String goods_id;// 商品id
    String products_id;//    货品id
    String number;// 购买数量
    String products_no;//    货品号
    String products_name;//  产品名称
    String imgUrl;//   产品图片
    /**
     * The four z-amounts below are separate Strings with no link between them here; setting one
     * does not update another.
     */
    String zmoney;
    String zmoney_integral;
    String zintegral;
    String zintegral_money;
    String market_price;//  市场价
    String sell_price;//    售价
    String cost_price;//    原价
    /**
     * The only primitive field, so unlike the others it can never be null and reads as 0 until
     * set.
     */
    int integral_type;
    String store_nums;//    数量
    /**
     * Kept as a single String; any structure inside it is left to whoever fills and reads it.
     */
    String spec_array;
    String vendor_id;//  供应商id
    String logo;// 供应商头像
    String nick_name;// 供应商昵称


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getProducts_id() {
        return products_id;
    }

    public void setProducts_id(String products_id) {
        this.products_id = products_id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Takes the quantity as text without checking that it is numeric or positive, so a value such
     * as "0" or "-1" is stored unchanged.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getProducts_no() {
        return products_no;
    }

    public void setProducts_no(String products_no) {
        this.products_no = products_no;
    }

    public String getProducts_name() {
        return products_name;
    }

    public void setProducts_name(String products_name) {
        this.products_name = products_name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public int getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(int integral_type) {
        this.integral_type = integral_type;
    }

    public String getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(String store_nums) {
        this.store_nums = store_nums;
    }

    public String getSpec_array() {
        return spec_array;
    }

    public void setSpec_array(String spec_array) {
        this.spec_array = spec_array;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    /**
     * Lists all twenty-one fields in declaration order. String concatenation prints an unset field
     * as "null", so a half-filled entry can still be printed.
     */
    @Override
    public String toString() {
        return "ScoreGoodsTrolleyEntity [userid=" + userid + ", usertype=" + usertype + ", goods_id=" + goods_id
                + ", products_id=" + products_id + ", number=" + number + ", products_no=" + products_no
                + ", products_name=" + products_name + ", imgUrl=" + imgUrl + ", zmoney=" + zmoney
                + ", zmoney_integral=" + zmoney_integral + ", zintegral=" + zintegral + ", zintegral_money="
                + zintegral_money + ", market_price=" + market_price + ", sell_price=" + sell_price + ", cost_price="
                + cost_price + ", integral_type=" + integral_type + ", store_nums=" + store_nums + ", spec_array="
                + spec_array + ", vendor_id=" + vendor_id + ", logo=" + logo + ", nick_name=" + nick_name + "]";
    }


}
