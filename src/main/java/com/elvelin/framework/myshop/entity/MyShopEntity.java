package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

/**
 * Holds shop summary data. Counts and amounts such as visitorNum, totalSalesNum and custome_num
 * are Strings, so comparing or summing them needs parsing first. The fields are package-private,
 * so classes in this package can read and write them without the accessors.
 */
public class MyShopEntity implements Serializable{
	
	String seller_id;
	String visitorNum;//访客数量
	String totalSalesNum;//总销售量
	
	String shopImgUrl;//店铺头像URL
	String shopName;//店铺名称
	
	String addSellingNum;//新增销售量
	String custome_num;//客户总数
	
	String announcement;//店铺公告
	String signboardUrl;//招牌图片
	
	String allorder;
	/**
	 * This field starts with a capital letter, unlike its siblings. The getter and setter still
	 * use the name SendgoodsOrder, so renaming the field means updating both of them and toString.
	 */
	String SendgoodsOrder;
	String obligationOrder;
	String consignmentOrder;
	String accomplishorder;
	String closeOrder;
	String is_default;
	/**
	 * profit_type, profit_value and pricing_strategy are stored as opaque strings. This class does
	 * not enforce how they relate to each other.
	 */
	String profit_type;//利润模式
	String profit_value;//利润值
	String pricing_strategy;//定价策略
	
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getVisitorNum() {
		return visitorNum;
	}
	public void setVisitorNum(String visitorNum) {
		this.visitorNum = visitorNum;
	}
	public String getTotalSalesNum() {
		return totalSalesNum;
	}
	public void setTotalSalesNum(String totalSalesNum) {
		this.totalSalesNum = totalSalesNum;
	}
	public String getShopImgUrl() {
		return shopImgUrl;
	}
	public void setShopImgUrl(String shopImgUrl) {
		this.shopImgUrl = shopImgUrl;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getAddSellingNum() {
		return addSellingNum;
	}
	public void setAddSellingNum(String addSellingNum) {
		this.addSellingNum = addSellingNum;
	}
	public String getCustome_num() {
		return custome_num;
	}
	public void setCustome_num(String custome_num) {
		this.custome_num = custome_num;
	}
	public String getAnnouncement() {
		return announcement;
	}
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}
	public String getSignboardUrl() {
		return signboardUrl;
	}
	public void setSignboardUrl(String signboardUrl) {
		this.signboardUrl = signboardUrl;
	}
	public String getAllorder() {
		return allorder;
	}
	public void setAllorder(String allorder) {
		this.allorder = allorder;
	}
	public String getSendgoodsOrder() {
		return SendgoodsOrder;
	}
	/**
	 * The parameter name differs in case from the field, so the plain assignment already targets
	 * the field without "this". Renaming the parameter to match the field would make the
	 * assignment write to itself.
	 */
	public void setSendgoodsOrder(String sendgoodsOrder) {
		SendgoodsOrder = sendgoodsOrder;
	}
	public String getObligationOrder() {
		return obligationOrder;
	}
	public void setObligationOrder(String obligationOrder) {
		this.obligationOrder = obligationOrder;
	}
	public String getConsignmentOrder() {
		return consignmentOrder;
	}
	public void setConsignmentOrder(String consignmentOrder) {
		this.consignmentOrder = consignmentOrder;
	}
	public String getAccomplishorder() {
		return accomplishorder;
	}
	public void setAccomplishorder(String accomplishorder) {
		this.accomplishorder = accomplishorder;
	}
	public String getCloseOrder() {
		return closeOrder;
	}
	public void setCloseOrder(String closeOrder) {
		this.closeOrder = closeOrder;
	}
	public String getIs_default() {
		return is_default;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	public String getProfit_type() {
		return profit_type;
	}
	public void setProfit_type(String profit_type) {
		this.profit_type = profit_type;
	}
	public String getProfit_value() {
		return profit_value;
	}
	public void setProfit_value(String profit_value) {
		this.profit_value = profit_value;
	}
	public String getPricing_strategy() {
		return pricing_strategy;
	}
	public void setPricing_strategy(String pricing_strategy) {
		this.pricing_strategy = pricing_strategy;
	}
	/**
	 * Prints the raw field values, including the ones without accessors' formatting. A field that
	 * was never set shows as "null".
	 */
	@Override
	public String toString() {
		return "MyShopEntity [seller_id=" + seller_id + ", visitorNum="
				+ visitorNum + ", totalSalesNum=" + totalSalesNum
				+ ", shopImgUrl=" + shopImgUrl + ", shopName=" + shopName
				+ ", addSellingNum=" + addSellingNum + ", custome_num="
				+ custome_num + ", announcement=" + announcement
				+ ", signboardUrl=" + signboardUrl + ", allorder=" + allorder
				+ ", SendgoodsOrder=" + SendgoodsOrder + ", obligationOrder="
				+ obligationOrder + ", consignmentOrder=" + consignmentOrder
				+ ", accomplishorder=" + accomplishorder + ", closeOrder="
				+ closeOrder + ", is_default=" + is_default + ", profit_type="
				+ profit_type + ", profit_value=" + profit_value
				+ ", pricing_strategy=" + pricing_strategy + "]";
	}
}
