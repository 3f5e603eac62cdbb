package com.elvelin.framework.pickshopping.entity;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

import java.io.Serializable;

/**
 * Serializable bean for one goods entry; price is stored as text and only formatted on read.
 */
public class GoodsEntity implements Serializable {
	public GoodsArrayEntity getGoodsArrayEntities() {
		return goodsArrayEntities;
	}
	public void setGoodsArrayEntities(GoodsArrayEntity goodsArrayEntities) {
		this.goodsArrayEntities = goodsArrayEntities;
	}
	public String getReal_price() {
		return real_price;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}

	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	/**
	 * Throws if price is null or not a number; the other string fields are returned as stored.
	 */
	public String getPrice() {
		return PriceFormatter.format(Double.parseDouble(price));
	}
	public void setPrice(String price) {
		this.price = price;
	}

	String goods_id;
	String name;
	String goods_no;
	String imgUrl;
	String goods_nums;
	String rate;
	String spec_array;
	String price;
	/**
	 * Holds a single GoodsArrayEntity despite the plural name; the getter and setter pass the same
	 * reference through.
	 */
	GoodsArrayEntity goodsArrayEntities;
	String real_price;
	
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGoods_no() {
		return goods_no;
	}
	public void setGoods_no(String goods_no) {
		this.goods_no = goods_no;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getGoods_nums() {
		return goods_nums;
	}
	public void setGoods_nums(String goods_nums) {
		this.goods_nums = goods_nums;
	}
	public String getSpec_array() {
		return spec_array;
	}
	public void setSpec_array(String spec_array) {
		this.spec_array = spec_array;
	}
	/**
	 * Prints every field, including the nested goodsArrayEntities and real_price, each under its
	 * own label.
	 */
	@Override
	public String toString() {
		return "GoodsEntity [goods_id=" + goods_id + ", name=" + name
				+ ", goods_no=" + goods_no + ", imgUrl=" + imgUrl
				+ ", goods_nums=" + goods_nums + ", rate=" + rate
				+ ", spec_array=" + spec_array + ", price=" + price
				+ ", goodsArrayEntities=" + goodsArrayEntities + ", real_price=" + real_price + "]";
	}

}
