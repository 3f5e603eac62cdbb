package com.elvelin.framework.entry;

import android.text.TextUtils;

import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.PrefsManager;

import java.io.Serializable;

/**
 * Plain serializable bean for one merchandise row. Fields stay public and mostly strings, so every
 * numeric value is parsed at read time. The getters below are the only place where formatting and
 * masking happen.
 */
public class MerchandiseEntity implements Serializable {

    public String is_gold;// 金商免入库
    public String copy_good_id;// 已添加商品编号

    private int is_show_price;

    public String getIs_gold() {
        return is_gold;
    }

    public void setIs_gold(String is_gold) {
        this.is_gold = is_gold;
    }

    public String getCopy_good_id() {
        return copy_good_id;
    }

    /**
     * Only the exact value 1 counts as visible. Zero, the default, and any other number mean the
     * price is hidden, subject to the checks in the price getters.
     */
    public boolean isShowPrice() {
        return this.is_show_price == 1;
    }

    public void setIsShowPrice(int is_show_price) {
        this.is_show_price = is_show_price;
    }

    public void setCopy_good_id(String copy_good_id) {
        this.copy_good_id = copy_good_id;
    }

    public String seller_id;//商家ID
    public String good_id;//商品ID
    public String parent_id;//类目ID
    public String p_parent_id;
    public String good_no;//商品编号
    public String img_url;//商品图片路径
    public String good_name;//商品名称
    public String good_store;//商品库存
    public String market_price;//市场价
    public String sell_price;//售价
    public String avg_profits;//利润
    public String sku_nums;//是否多规格
    public String sell_num;//售出量
    public String commend_id;//用户分销商品时的编号
    public String goodsUrl;                    //商品链接地址(点击商品跳转)
    public String shareGoodsUrl;               //商品链接地址(点击分销赚钱跳转)

    public String onseller;                    //商户

    public String getOnseller() {
        return onseller;
    }

    public void setOnseller(String onseller) {
        this.onseller = onseller;
    }

    /**
     * 商品最低售价
     **/
    public String min_sell;

    /**
     * 商品最低利润
     **/
    public String min_profit;

    /**
     * An empty or null value yields "" rather than a formatted zero. Any non-numeric text throws
     * NumberFormatException from parseDouble.
     */
    public String getMin_sell() {
        return TextUtils.isEmpty(min_sell) ? "" : PriceFormatter.format(Double
                .parseDouble(min_sell));
    }

    public void setMin_sell(String min_sell) {
        this.min_sell = min_sell;
    }

    /**
     * Same rule as getMin_sell: empty becomes "", and non-numeric text throws.
     */
    public String getMin_profit() {
        return TextUtils.isEmpty(min_profit) ? "" : PriceFormatter.format(Double
                .parseDouble(min_profit));
    }

    public void setMin_profit(String min_profit) {
        this.min_profit = min_profit;
    }

    public String getPath() {
        return img_url;
    }

    public void setPath(String img_url) {
        this.img_url = img_url;
    }

    public String getShopTitle() {
        return good_name;
    }

    public void setShopTitle(String good_name) {
        this.good_name = good_name;
    }

    public String getStore() {
        return good_store;
    }

    /**
     * Normalises the label "有库存" to "有货" and keeps any other text unchanged. A null argument
     * throws on equals, because the comparison is made on the field, not on the literal.
     */
    public void setStore(String store) {
        this.good_store = store;
        if (this.good_store.equals("有库存")) {
            this.good_store = "有货";
        }
    }

    /**
     * Returns "***" when all three conditions hold: the item is not marked show-price, the stored
     * is_pass is exactly "0", and dt_seller_type is "1". A missing is_pass never masks, because it
     * defaults to null and "0".equals(null) is false. Otherwise this behaves like getMin_sell.
     */
    public String getMarketPrice() {
        String type = PrefsManager.getInstance().getPreferences()
                .getString("dt_seller_type", "0");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
        if (!isShowPrice() && "0".equals(is_pass) && type.equals("1")) {
            return "***";
        }
        return TextUtils.isEmpty(market_price) ? "" : PriceFormatter.format(Double
                .parseDouble(market_price));
    }

    public void setMarketPrice(String market_price) {
        this.market_price = market_price;
    }

    /**
     * Uses the same three-way mask as getMarketPrice. Any change to that rule must be made in all
     * three price getters together.
     */
    public String getSellingPrice() {
        String type = PrefsManager.getInstance().getPreferences()
                .getString("dt_seller_type", "0");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
        if (!isShowPrice() && "0".equals(is_pass) && type.equals("1")) {
            return "***";
        }
        return TextUtils.isEmpty(sell_price) ? "" : PriceFormatter.format(Double
                .parseDouble(sell_price));
    }

    public void setSellingPrice(String sell_price) {
        this.sell_price = sell_price;
    }

    /**
     * Masked by the same rule as the other prices. avg_profits is formatted the same way, and
     * non-numeric text throws.
     */
    public String getProfitMoney() {
        String type = PrefsManager.getInstance().getPreferences()
                .getString("dt_seller_type", "0");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
        if (!isShowPrice() && "0".equals(is_pass) && type.equals("1")) {
            return "***";
        }
        return TextUtils.isEmpty(avg_profits) ? "" : PriceFormatter.format(Double
                .parseDouble(avg_profits));
    }

    public void setProfitMoney(String avg_profits) {
        this.avg_profits = avg_profits;
    }

    public String getSell_person() {
        return sell_num;
    }

    public void setSell_person(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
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

    public void setGoods_id(String good_id) {
        this.good_id = good_id;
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

    public void setCommodity_code(String good_no) {
        this.good_no = good_no;
    }

    public boolean checked;

    /**
     * Reads and writes goods_bid, despite the spelling of the accessor name.
     */
    public String getBGooods_id() {
        return goods_bid;
    }

    public void setBGooods_id(String goods_bid) {
        this.goods_bid = goods_bid;
    }

    public String price_type;
    public String zis_special_price;// 折扣率
    public String zbegin_date;
    public String zend_date;
    public String is_xg;// 是否能使用限购
    public String xg_begindate;
    public String xg_enddate;
    public String xg_num;
    public String goods_bid;// 总仓商品ID

    public String is_virtual;// 虚拟商品
    public String shops_price;// 正常商品的价格
    public String cash_back;// 返现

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

    /**
     * Dumps the raw, unformatted and unmasked field values.
     */
    @Override
    public String toString() {
        return "MerchandiseEntity [seller_id=" + seller_id + ", good_id=" + good_id + ", good_no=" + good_no + ", img_url=" + img_url
                + ", good_name=" + good_name + ", good_store=" + good_store + ", market_price="
                + market_price + ", sell_price=" + sell_price + ", avg_profits=" + avg_profits
                + ", sku_nums=" + sku_nums + ", sell_num=" + sell_num + ", commend_id="
                + commend_id + ", goodsUrl=" + goodsUrl + ", shareGoodsUrl=" + shareGoodsUrl
                + ", onseller=" + onseller + ", min_sell=" + min_sell + ", min_profit="
                + min_profit + ", copy_good_id=" + copy_good_id + ", goods_bid=" + goods_bid
                + ", price_type=" + price_type + ", zis_special_price=" + zis_special_price
                + ", zbegin_date=" + zbegin_date + ", zend_date=" + zend_date + ", is_xg=" + is_xg
                + ", xg_begindate=" + xg_begindate + ", xg_enddate=" + xg_enddate + ", xg_num="
                + xg_num + ", shops_price=" + shops_price + ", cash_back=" + cash_back
                + ", checked=" + checked + ", is_gold=" + is_gold + ",is_show_price"+is_show_price+"]";
    }

}
