package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

/**
 * Holds a customer record for a seller. Every field is a String, including the amount, profit and
 * count, so arithmetic needs explicit parsing by the caller. The fields have package-private
 * access, so classes in this package can bypass the setters.
 */
public class CustomerManagerEntity implements Serializable{
	
	String seller_id;
	String user_id;
	String true_name;
	String head_icoUrl;
	String telephone;
	String contact_addr;
	String order_amount;
	String zorder_profits;
	String order_count;
	String remark;
	
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getTrue_name() {
		return true_name;
	}
	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}
	public String getHead_icoUrl() {
		return head_icoUrl;
	}
	public void setHead_icoUrl(String head_icoUrl) {
		this.head_icoUrl = head_icoUrl;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getContact_addr() {
		return contact_addr;
	}
	public void setContact_addr(String contact_addr) {
		this.contact_addr = contact_addr;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public String getZorder_profits() {
		return zorder_profits;
	}
	public void setZorder_profits(String zorder_profits) {
		this.zorder_profits = zorder_profits;
	}
	public String getOrder_count() {
		return order_count;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Concatenates every field as it is. A field that was never set is printed as the text "null",
	 * and no value is escaped.
	 */
	@Override
	public String toString() {
		return "CustomerManagerEntity [seller_id=" + seller_id + ", user_id="
				+ user_id + ", true_name=" + true_name + ", head_icoUrl="
				+ head_icoUrl + ", telephone=" + telephone + ", contact_addr="
				+ contact_addr + ", order_amount=" + order_amount
				+ ", zorder_profits=" + zorder_profits + ", order_count="
				+ order_count + ", remark=" + remark + "]";
	}

}
