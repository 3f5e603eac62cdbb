package com.elvelin.framework.pickshopping.entity;

import com.elvelin.framework.pickshopping.util.PriceFormatter;

import java.io.Serializable;

/**
 * Serializable bean whose fields are all kept as raw strings; only the amount getters convert and
 * format, so the stored text is what serializes and prints.
 */
public class CouponEntity implements Serializable { 
	
	public boolean checked;
	
	String couponId;
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Parses on every call: a null amount throws NullPointerException and non-numeric text throws
	 * NumberFormatException, so callers must set it before reading.
	 */
	public String getAmount() {
		return PriceFormatter.format(Double.parseDouble(amount));
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Same parse-then-format rule as getAmount: null or non-numeric meet_amount throws rather than
	 * returning a default.
	 */
	public String getMeet_amount() {
		return PriceFormatter.format(Double.parseDouble(meet_amount));
	}
	public void setMeet_amount(String meet_amount) {
		this.meet_amount = meet_amount;
	}
	public String getPromo_code() {
		return Promo_code;
	}
	public void setPromo_code(String promo_code) {
		Promo_code = promo_code;
	}
	public String getStartData() {
		return startData;
	}
	public void setStartData(String startData) {
		this.startData = startData;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getIs_user() {
		return is_user;
	}
	public void setIs_user(String is_user) {
		this.is_user = is_user;
	}
	public String getCoupon_use_scope() {
		return coupon_use_scope;
	}
	public void setCoupon_use_scope(String coupon_use_scope) {
		this.coupon_use_scope = coupon_use_scope;
	}
	public String getSeller_scope() {
		return seller_scope;
	}
	public void setSeller_scope(String seller_scope) {
		this.seller_scope = seller_scope;
	}
	String couponName;
	String type;
	String amount;
	String meet_amount;
	String Promo_code;
	String startData;
	String end_date;
	String is_user;
	String coupon_use_scope;
	String seller_scope;
	/**
	 * Prints the raw stored strings, not the formatted values the getters return, and leaves out
	 * checked.
	 */
	@Override
	public String toString() {
		return "CouponEntity [couponId=" + couponId + ", couponName="
				+ couponName + ", type=" + type + ", amount=" + amount
				+ ", meet_amount=" + meet_amount + ", Promo_code=" + Promo_code
				+ ", startData=" + startData + ", end_date=" + end_date
				+ ", is_user=" + is_user + ", coupon_use_scope="
				+ coupon_use_scope + ", seller_scope=" + seller_scope + "]";
	}
	

}
