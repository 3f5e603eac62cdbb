package com.elvelin.framework.bogal.enty;

import android.text.TextUtils;

import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.PrefsManager;

import java.io.Serializable;

/**
 * Goods record filled from server data. It is Serializable so it can be passed whole in an Intent,
 * which means every field type must stay serializable.
 */
public class GlobalEnty implements Serializable {

	public String seller_id;// 卖家ID
	public String good_id;// 商品ID
	public String good_no;// 商品编号
	public String img_url;// 商品图片URL
	public String good_name;// 商品名称
	public String good_store;// 库存状态
	public String market_price;// 商品零售价
	public String sell_price;// 商品售价
	public String avg_profits;// 平均利润
	public String sku_nums;// 库存
	public String sell_num;// 销量
	public String commend_id;
	public String goodsUrl;// 商品URL
	public String shareGoodsUrl;
	public String onseller;// 是否在售(1在售，0下架)
	public String min_sell;
	public String min_profit;
	public String copy_good_id;

	public String goods_bid;
	public String price_type;

	/**
	 * "3" is also read by GobalAdapter as the new-arrival mark.
	 */
	public String zis_special_price;// 1特价，2促销
	public String zbegin_date;// 特价开始时间
	public String zend_date;// 特价结束时间

	public String is_xg;
	public String xg_begindate;// 限购开始时间
	public String xg_enddate;// 限购结束时间
	public String xg_num;// 限购数量
	public String is_gold;// 是否是金牌商品 1:是 0：不是

	public String is_virtual;

	public String shops_price;
	/**
	 * 卖家回现
	 */
	public String cash_back;
	
	/**
	 * A Serializable field, but it is not set by any code shown here.
	 */
	public boolean checked;

	public int is_addcart;

	private int is_show_price;
	
	/**
	 * Only an is_show_price value of exactly 1 counts as showing prices; the default of 0 hides
	 * them when the seller conditions in the price getters hold.
	 */
	public boolean isShowPrice(){
		return is_show_price==1;
	}

	public String getIs_gold() {
		return is_gold;
	}

	public void setIs_gold(String is_gold) {
		this.is_gold = is_gold;
	}

	public String getCopy_good_id() {
		return copy_good_id;
	}
	
	
	public void setIsShowPrice(int is_show_price){
		this.is_show_price=is_show_price;
	}

	public void setCopy_good_id(String copy_good_id) {
		this.copy_good_id = copy_good_id;
	}

	public String getMin_sell() {
		// Empty or null gives ""; a non-numeric value makes parseDouble throw
		// NumberFormatException.
		return TextUtils.isEmpty(min_sell) ? "" : PriceFormatter.format(Double.parseDouble(min_sell));
	}

	public void setMin_sell(String min_sell) {
		this.min_sell = min_sell;
	}

	public String getMin_profit() {
		return TextUtils.isEmpty(min_profit) ? "" : PriceFormatter.format(Double.parseDouble(min_profit));
	}

	public void setMin_profit(String min_profit) {
		this.min_profit = min_profit;
	}

	public String getOnseller() {
		return onseller;
	}

	public void setOnseller(String onseller) {
		this.onseller = onseller;
	}

	public String getShareGoodsUrl() {
		return shareGoodsUrl;
	}

	public void setShareGoodsUrl(String shareGoodsUrl) {
		this.shareGoodsUrl = shareGoodsUrl;
	}

	public String getCommend_id() {
		return commend_id;
	}

	public void setCommend_id(String commend_id) {
		this.commend_id = commend_id;
	}

	public String getGoods_id() {
		return good_id;
	}

	public void setGoods_id(String goods_id) {
		this.good_id = goods_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getSku_nums() {
		return sku_nums;
	}

	public void setSku_nums(String sku_nums) {
		this.sku_nums = sku_nums;
	}

	public String getCommodity_code() {
		return good_no;
	}

	public void setCommodity_code(String commodity_code) {
		this.good_no = commodity_code;
	}

	public String getPath() {
		return img_url;
	}

	public void setPath(String path) {
		this.img_url = path;
	}

	public String getShopTitle() {
		return good_name;
	}

	public void setShopTitle(String shopTitle) {
		this.good_name = shopTitle;
	}

	public String getStore() {
		return good_store;
	}

	public void setStore(String store) {
		// Stores "有库存" as "有货", so readers only need to check for one in-stock text; a null store
		// throws here.
		this.good_store = store.equals("有库存") ? "有货" : store;
	}

	/**
	 * Masked as "***" only when this item does not show prices, the stored is_pass is exactly "0"
	 * and dt_seller_type is "1". A missing dt_seller_type defaults to "0", and a missing is_pass
	 * (null) never masks.
	 */
	public String getMarketPrice() {
		String sellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		String isPass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
		if (!isShowPrice()&&"0".equals(isPass) && sellerType.equals("1")) {
			return "***";
		}
		return TextUtils.isEmpty(market_price) ? "" : PriceFormatter.format(Double.parseDouble(market_price));
	}

	public void setMarketPrice(String marketPrice) {
		this.market_price = marketPrice;
	}

	/**
	 * Same masking rule as getMarketPrice.
	 */
	public String getSellingPrice() {
		String sellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		String isPass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
		if (!isShowPrice()&&"0".equals(isPass) && sellerType.equals("1")) {
			return "***";
		}
		return TextUtils.isEmpty(sell_price) ? "" : PriceFormatter.format(Double.parseDouble(sell_price));
	}

	public void setSellingPrice(String sellingPrice) {
		this.sell_price = sellingPrice;
	}

	/**
	 * Same masking rule and empty-string handling as the other price getters, applied to
	 * avg_profits.
	 */
	public String getProfitMoney() {
		String sellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		String isPass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
		if (!isShowPrice()&&"0".equals(isPass) && sellerType.equals("1")) {
			return "***";
		}
		return TextUtils.isEmpty(avg_profits) ? "" : PriceFormatter.format(Double.parseDouble(avg_profits));
	}

	public void setProfitMoney(String profitMoney) {
		this.avg_profits = profitMoney;
	}

	public String getSell_person() {
		return sell_num;
	}

	public void setSell_person(String sell_person) {
		this.sell_num = sell_person;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String GoodsUrl) {
		this.goodsUrl = GoodsUrl;
	}

	public String getBGooods_id() {
		return goods_bid;
	}

	public void setBGooods_id(String bgoodsid) {
		this.goods_bid = bgoodsid;
	}

	public String getPrice_type() {
		return price_type;
	}

	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}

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

	public String getIs_virtual() {
		return is_virtual;
	}

	public void setIs_virtual(String is_virtual) {
		this.is_virtual = is_virtual;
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

	public String zintegral;
	public String zmoney;
	public String zintegral_money;
	public String integral_num;
	public String zmoney_integral;
	public String parent_id;
	public String p_parent_id;

	@Override
	public String toString() {
		return "MerchandiseEntity [seller_id=" + seller_id + ", good_id=" + good_id + ", good_no=" + good_no + ", img_url=" + img_url + ", good_name=" + good_name + ", good_store=" + good_store + ", market_price=" + market_price + ", sell_price=" + sell_price + ", avg_profits=" + avg_profits + ", sku_nums=" + sku_nums + ", sell_num=" + sell_num + ", commend_id=" + commend_id + ", goodsUrl=" + goodsUrl + ", shareGoodsUrl=" + shareGoodsUrl + ", onseller=" + onseller + ", min_sell=" + min_sell + ", min_profit=" + min_profit + ", copy_good_id=" + copy_good_id + ", goods_bid=" + goods_bid + ", price_type=" + price_type + ", zis_special_price=" + zis_special_price + ", zbegin_date=" + zbegin_date + ", zend_date=" + zend_date + ", is_xg=" + is_xg + ", xg_begindate=" + xg_begindate + ", xg_enddate=" + xg_enddate + ", xg_num=" + xg_num + ", shops_price=" + shops_price + ", cash_back=" + cash_back + ", checked=" + checked + ", is_gold=" + is_gold + ",is_show_price"+is_show_price+ "]";
	}
}
