package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

/**
 * Holds one classify image entry (image URL, link address, type and goods id) and optionally one
 * Model. It is Serializable, so every field type it holds, Model included, must stay Serializable
 * or serialization fails at runtime.
 */
public class ClassifyImageEntiy implements Serializable{
	
	private int id;
	private String img_url;
	private String url_address;
	/**
	 * The type and goods_id ints default to 0 when never set, so 0 cannot be told apart from "not
	 * provided".
	 */
	private int type;
	private int goods_id;
	
	/**
	 * Model is an inner class, not a static one. Each instance needs an enclosing
	 * ClassifyImageEntiy to be created ("outer.new Model()"), and it keeps a hidden reference to
	 * that outer object. Serializing a Model therefore serializes its enclosing entity too. Making
	 * it static would change both of these behaviours.
	 */
	public class Model implements Serializable {
		
		/**
		 * Most values here, including prices, counts and dates, are kept as raw strings. No
		 * parsing or validation happens in this class, so callers must handle null or non-numeric
		 * text themselves.
		 */
		private String good_id;
		/**
		 * is_addcart is public and has no getter or setter, unlike the other fields. Code that
		 * goes only through accessors will never see or set it.
		 */
		public int is_addcart;
		private String good_no;
		private String sell_price;
		private String shops_price;
		private String cash_back;
		private String market_price;
		private String good_store;
		private String good_name;
		/**
		 * This img_url belongs to the Model and is separate from the outer entity's img_url.
		 * Setting one does not change the other.
		 */
		private String img_url;
		private String sell_num;
		private int avg_profits;
		private String sku_nums;
		/**
		 * onseller defaults to false when never set.
		 */
		private boolean onseller;
		private String is_virtual;
		private String goods_bid;
		private int zis_special_price;
		private String zbegin_date;
		private String zend_date;
		private int is_xg;
		private int is_show_price;
		private String xg_begindate;
		private String xg_enddate;
		private int is_gold;

		public int getIs_gold() {
			return is_gold;
		}

		public void setIs_gold(int is_gold) {
			this.is_gold = is_gold;
		}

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

		public String getGood_store() {
			return good_store;
		}

		public void setGood_store(String good_store) {
			this.good_store = good_store;
		}

		public String getSell_price() {
			return sell_price;
		}

		public void setSell_price(String sell_price) {
			this.sell_price = sell_price;
		}

		public String getShops_price() {
			return shops_price;
		}

		public void setShops_price(String shops_price) {
			this.shops_price = shops_price;
		}

		public String getCash_back() {
			return cash_back;
		}

		public void setCash_back(String cash_back) {
			this.cash_back = cash_back;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public int getAvg_profits() {
			return avg_profits;
		}

		public void setAvg_profits(int avg_profits) {
			this.avg_profits = avg_profits;
		}

		public String getSku_nums() {
			return sku_nums;
		}

		public void setSku_nums(String sku_nums) {
			this.sku_nums = sku_nums;
		}

		public boolean isOnseller() {
			return onseller;
		}

		public void setOnseller(boolean onseller) {
			this.onseller = onseller;
		}

		public String getGoods_bid() {
			return goods_bid;
		}

		public void setGoods_bid(String goods_bid) {
			this.goods_bid = goods_bid;
		}

		public int getZis_special_price() {
			return zis_special_price;
		}

		public void setZis_special_price(int zis_special_price) {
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

		public int getIs_xg() {
			return is_xg;
		}

		public void setIs_xg(int is_xg) {
			this.is_xg = is_xg;
		}

		public int getIs_show_price() {
			return is_show_price;
		}

		public void setIs_show_price(int is_show_price) {
			this.is_show_price = is_show_price;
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

		public String getIs_virtual() {
			return is_virtual;
		}

		public void setIs_virtual(String is_virtual) {
			this.is_virtual = is_virtual;
		}

		public String getGood_name() {
			return good_name;
		}

		public void setGood_name(String good_name) {
			this.good_name = good_name;
		}

		public String getSell_num() {
			return sell_num;
		}

		public void setSell_num(String sell_num) {
			this.sell_num = sell_num;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
		
	}
	
	/**
	 * The model is stored by reference, not copied. Changes made to it later through another
	 * reference are visible here, and it stays null until setModel is called.
	 */
	private Model model;
	public void setModel(Model model) {
		this.model = model;
	}
	public Model getModel() {
		return model;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setUrl_address(String url_address) {
		this.url_address = url_address;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public int getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getUrl_address() {
		return url_address;
	}

	public int getType() {
		return type;
	}

	public int getGoods_id() {
		return goods_id;
	}
}
