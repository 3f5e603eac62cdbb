package com.elvelin.framework.pickshopping.entity;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

import java.io.Serializable;

/**
 * Serializable trolley row with every field kept as a string; only market, sell and cost prices
 * are parsed and formatted when read.
 */
public class GoodsTrolleyEntity implements Serializable {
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
	public String getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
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
	/**
	 * Capital-I field behind getId/setId; the setter assigns it without this., which works only
	 * because the parameter is named id.
	 */
	String Id;
	String userid;
	String usertype;
	String goods_id;
	String products_id;
	String number;
	String updatetime;
	String products_no;
	String products_name;
	String imgUrl;
	String market_price;
	String sell_price;
	String cost_price;
	String store_nums;
	String spec_array;
	String vendor_id;
	String logo;
	String nick_name;
	String zis_special_price;
	String zbegin_date;
	String zend_date;
	String is_xg;
	String xg_begindate;
	String xg_enddate;
	String xg_num;
	String currentBuyNum;
	
	/**
	 * These z- and xg- fields are passed through unchanged; no date or number checks are done
	 * here, so they keep whatever text was set.
	 */
	public String getZis_special_price() {
		return zis_special_price;
	}
	public void setZis_special_price(String zis_special_price) {
		this.zis_special_price = zis_special_price;
	}
	public String getZbegin_date() {
		return zbegin_date;
	}
	public void setZbegin_date(String zbegin_date) {
		this.zbegin_date = zbegin_date;
	}
	public String getZend_date() {
		return zend_date;
	}
	public void setZend_date(String zend_date) {
		this.zend_date = zend_date;
	}
	public String getIs_xg() {
		return is_xg;
	}
	public void setIs_xg(String is_xg) {
		this.is_xg = is_xg;
	}
	public String getXg_begindate() {
		return xg_begindate;
	}
	public void setXg_begindate(String xg_begindate) {
		this.xg_begindate = xg_begindate;
	}
	public String getXg_enddate() {
		return xg_enddate;
	}
	public void setXg_enddate(String xg_enddate) {
		this.xg_enddate = xg_enddate;
	}
	public String getXg_num() {
		return xg_num;
	}
	public void setXg_num(String xg_num) {
		this.xg_num = xg_num;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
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
	public void setNumber(String number) {
		this.number = number;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getProducts_no() {
		return products_no;
	}
	public void setProducts_no(String products_no) {
		this.products_no = products_no;
	}
	/**
	 * Parses on each call: null or non-numeric market_price throws instead of yielding a default.
	 */
	public String getMarket_price() {
		return PriceFormatter.format(Double.parseDouble(market_price));
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	/**
	 * Same rule as getMarket_price; an unset sell_price makes this getter throw.
	 */
	public String getSell_price() {
		return PriceFormatter.format(Double.parseDouble(sell_price));
	}
	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}
	/**
	 * Same rule as getMarket_price; an unset cost_price makes this getter throw.
	 */
	public String getCost_price() {
		return PriceFormatter.format(Double.parseDouble(cost_price));
	}
	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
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
	public String getCurrentBuyNum() {
		return currentBuyNum;
	}
	public void setCurrentBuyNum(String currentBuyNum) {
		this.currentBuyNum = currentBuyNum;
	}
	/**
	 * Prints the raw strings, so prices appear as stored, not as PriceFormatter output.
	 */
	@Override
	public String toString() {
		return "GoodsTrolleyEntity [Id=" + Id + ", userid=" + userid
				+ ", usertype=" + usertype + ", goods_id=" + goods_id
				+ ", products_id=" + products_id + ", number=" + number
				+ ", updatetime=" + updatetime + ", products_no=" + products_no
				+ ", products_name=" + products_name + ", imgUrl=" + imgUrl
				+ ", market_price=" + market_price + ", sell_price="
				+ sell_price + ", cost_price=" + cost_price + ", store_nums="
				+ store_nums + ", spec_array=" + spec_array + ", vendor_id="
				+ vendor_id + ", logo=" + logo + ", nick_name=" + nick_name
				+ ", zis_special_price=" + zis_special_price + ", zbegin_date="
				+ zbegin_date + ", zend_date=" + zend_date + ", is_xg=" + is_xg
				+ ", xg_begindate=" + xg_begindate + ", xg_enddate="
				+ xg_enddate + ", xg_num=" + xg_num + ", currentBuyNum="
				+ currentBuyNum + "]";
	}
	

}
