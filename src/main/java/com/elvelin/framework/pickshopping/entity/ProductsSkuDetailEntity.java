package com.elvelin.framework.pickshopping.entity;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable SKU detail: the string prices sell, market and cost are formatted on read,
 * gold_price and rate_price are returned raw, and virtual_amount is a double.
 */
public class ProductsSkuDetailEntity implements Serializable {



	/**
	 * Returned as stored, unlike sell, market and cost prices, which go through PriceFormatter.
	 */
	public String getGold_price() {
		return gold_price;
	}
	public void setGold_price(String gold_price) {
		this.gold_price = gold_price;
	}
	public String getRate_price() {
		return rate_price;
	}
	public void setRate_price(String rate_price) {
		this.rate_price = rate_price;
	}
	public double getVirtual_amount() {
		return virtual_amount;
	}
	public void setVirtual_amount(double virtual_amount) {
		this.virtual_amount = virtual_amount;
	}
	public String getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
	}
	String productid;
	String products_no;
	String spec_array;
	String Arraylist_spec_array;
	String store_nums;
	String sell_price;
	String market_price;
	String cost_price;
	String vendor_id;
	String gold_price;
	String rate_price;
	/**
	 * Primitive double, so an unset value reads as 0.0 rather than null.
	 */
	double virtual_amount;
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getProducts_no() {
		return products_no;
	}
	public void setProducts_no(String products_no) {
		this.products_no = products_no;
	}
	public String getSpec_array() {
		return spec_array;
	}
	public void setSpec_array(String spec_array) {
		this.spec_array = spec_array;
	}
	public String getStore_nums() {
		return store_nums;
	}
	public void setStore_nums(String store_nums) {
		this.store_nums = store_nums;
	}
	/**
	 * Throws if sell_price is null or not numeric; set it before any display code reads it.
	 */
	public String getSell_price() {
		return PriceFormatter.format(Double.parseDouble(sell_price));
	}
	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}
	/**
	 * Same parse-then-format rule as getSell_price for market_price.
	 */
	public String getMarket_price() {
		return PriceFormatter.format(Double.parseDouble(market_price));
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	/**
	 * Same parse-then-format rule as getSell_price for cost_price.
	 */
	public String getCost_price() {
		return PriceFormatter.format(Double.parseDouble(cost_price));
	}
	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}
	public String getArraylist_spec_array() {
		return Arraylist_spec_array;
	}
	/**
	 * Capital-A field assigned without this.; safe only because the parameter name is lowercase.
	 */
	public void setArraylist_spec_array(String arraylist_spec_array) {
		Arraylist_spec_array = arraylist_spec_array;
	}
	public String getXgnum() {
		return xgnum;
	}
	public void setXgnum(String xgnum) {
		this.xgnum = xgnum;
	}
	String xgnum;
	
	/**
	 * Leaves out virtual_amount and all public fields declared below.
	 */
	@Override
	public String toString() {
		return "ProductsSkuDetailEntity [productid=" + productid
				+ ", products_no=" + products_no + ", spec_array=" + spec_array
				+ ", Arraylist_spec_array=" + Arraylist_spec_array
				+ ", store_nums=" + store_nums + ", sell_price=" + sell_price
				+ ", market_price=" + market_price + ", cost_price="
				+ cost_price + ", vendor_id=" + vendor_id + ", gold_price="
				+ gold_price + ", rate_price=" + rate_price + ", xgnum="+ xgnum +"]";
	}
	
	/**
	 * Public fields with no accessors are set and read directly; numeric ones default to 0 and
	 * references to null when unset.
	 */
	public long goods_id;
    public String vendor_name;
    public String vendor_logo;
    public String sales_service;
    public int zintegral;
    public int zintegral_money;
    public double zmoney_integral;
    
    public double zmoney;
    public double free_amount;
    public String postage_desc; // 运费说明;
    public double postage_amount;// 运费;
    public String prompt;

    /**
     * Defaults to null, not an empty list, so callers must check before iterating.
     */
    public List<SkuTypeEntity> spec_list;

}
