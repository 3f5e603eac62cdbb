package com.elvelin.framework.myshop.entity;

import com.elvelin.framework.pickshopping.entity.VendorEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one order as seen by the shop. Most fields are public, so direct field access bypasses the
 * accessors. This matters for totalPrice, whose getter formats the value while the field holds raw
 * text.
 */
public class OrderManagerOrderEntity implements Serializable{

	public int type;
	/**
	 * The money values kept as doubles default to 0.0 when never set, which looks the same as a
	 * real zero amount.
	 */
	public double zorder_profits;
	public double payable_freight;//邮费
	public double order_amount;//订单总金额
	/**
	 * vendorEntities and address are package-private, while most other fields are public. Outside
	 * this package they can only be reached through their accessors.
	 */
	ArrayList<VendorEntity> vendorEntities;
	
	public String zusertype;
	
	public String is_handle;

	public String getWxprepay_id() {
		return wxprepay_id;
	}

	public void setWxprepay_id(String wxprepay_id) {
		this.wxprepay_id = wxprepay_id;
	}

	public String wxprepay_id;



	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getZorder_profits() {
		return zorder_profits;
	}

	public void setZorder_profits(double zorder_profits) {
		this.zorder_profits = zorder_profits;
	}

	public double getPayable_freight() {
		return payable_freight;
	}

	public void setPayable_freight(double payable_freight) {
		this.payable_freight = payable_freight;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}
	public ArrayList<VendorEntity> getVendorEntities() {
		return vendorEntities;
	}

	/**
	 * The list is kept by reference. Later additions or removals through the caller's list show up
	 * here, and null stays null.
	 */
	public void setVendorEntities(ArrayList<VendorEntity> vendorEntities) {
		this.vendorEntities = vendorEntities;
	}

	public String getZusertype() {
		return zusertype;
	}

	public void setZusertype(String zusertype) {
		this.zusertype = zusertype;
	}

	/**
	 * Parses the stored text on every call before formatting it. A totalPrice of null throws
	 * NullPointerException, and non-numeric text such as "" or "abc" throws NumberFormatException.
	 * Get and set are not symmetric: set stores "12.5" unchanged, but get returns whatever
	 * PriceFormatter makes of 12.5.
	 */
	public String getTotalPrice() {
		return PriceFormatter.formatPrice(Double.parseDouble(totalPrice));
	}

	/**
	 * Stores the text as given, without validation. Bad input only fails later, when getTotalPrice
	 * is called.
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String seller_id;
	public String totalPrice;
	public String order_no;//订单号
	public String buyer;//买家用户名
	public String buyertel;//买家手机号
	public String consignee;//收货人姓名
	public String consigneePhone;//收货人手机号
	public String orderTime;//下单时间
	
	public String state;//订单状态描述
	public String distribution_status;//配送状态
	public String pay_status;//付款状态
	
	public String user_id;//买家user_id
	public String currentState;//交易状态描述
	
	public String zpay_orderid;
	
	public String province;
	public String city;
	public String area;
	String address;
	
	public ArrayList<com.elvelin.framework.pickshopping.entity.GoodsEntity> getGoodsEntities() {
		return goodsEntities;
	}

	/**
	 * Kept by reference, as with vendorEntities. Callers iterating the result must handle null
	 * when nothing has been set.
	 */
	public void setGoodsEntities(ArrayList<com.elvelin.framework.pickshopping.entity.GoodsEntity> goodsEntities) {
		this.goodsEntities = goodsEntities;
	}

	public ArrayList<com.elvelin.framework.pickshopping.entity.GoodsEntity> goodsEntities;//商品清单
	
	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getBuyertel() {
		return buyertel;
	}

	public void setBuyertel(String buyertel) {
		this.buyertel = buyertel;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

  

	public String getDistribution_status() {
		return distribution_status;
	}

	public void setDistribution_status(String distribution_status) {
		this.distribution_status = distribution_status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public String getZpay_orderid() {
		return zpay_orderid;
	}

	public void setZpay_orderid(String zpay_orderid) {
		this.zpay_orderid = zpay_orderid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	

	public String getIs_handle() {
		return is_handle;
	}

	public void setIs_handle(String is_handle) {
		this.is_handle = is_handle;
	}

	

	/**
	 * Calls toString on both lists and their elements. It prints totalPrice raw rather than
	 * formatted, so this works even when that text would make getTotalPrice throw.
	 */
	@Override
	public String toString() {
		return "OrderManagerOrderEntity [seller_id=" + seller_id
				+ ", order_no=" + order_no + ", buyer=" + buyer + ", buyertel="
				+ buyertel + ", consignee=" + consignee + ", consigneePhone="
				+ consigneePhone + ", goodsEntities=" + goodsEntities
				+ ", orderTime=" + orderTime + ", state=" + state
				+ ", distribution_status=" + distribution_status
				+ ", pay_status=" + pay_status + ", user_id=" + user_id
				+ ", currentState=" + currentState + ", zpay_orderid="
				+ zpay_orderid + ", wxprepay_id=" + wxprepay_id + ", province="
				+ province + ", city=" + city + ", area=" + area
				+ ", address=" + address + ", totalPrice=" + totalPrice
				+ ", payable_freight=" + payable_freight + ", zusertype="
				+ zusertype + ", is_handle=" + is_handle
				+ ", vendorEntities=" + vendorEntities + ", order_amount="
				+  order_amount+" ,zorder_profits ="+zorder_profits+",type = "+type+"]";
	}
}
