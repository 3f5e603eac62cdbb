package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;

public class Rank implements Serializable {
    public int num; //排名

    public String name; //名称
    public String img; //图片url
    public String info; //信息
    public String value; //值

    public String shopId;
    public String shopName; //所属店铺名
    public String sellerId;
    public boolean isShop;

    public Rank() {
    }

    //是否应该显示
    public boolean shouldShow() {
        // Entries without a name are not meant to be shown.
        return StringUtils.isNotEmpty(name);
    }

    /**
     * Matches the shop id for shop ranks and the seller id for others.
     */
    public boolean is(String id) {
        return StringUtils.isEqual(id, isShop ? shopId : sellerId);
    }

    public Rank(int num, String name, String img, String info, String value) {
        this.num = num;
        this.name = name;
        this.img = img;
        this.info = info;
        this.value = value;
    }

    /**
     * For shop ranks the seller is the shop manager, and a missing manager name shows a default
     * text.
     */
    public Rank(ShopRankRes.Rank r) {
        num = r.sort;
        name = r.shopName;
        img = r.imgurl;
        info = StringUtils.builder().append("店长：").appendOrDefault(r.shopm_name, "未知").toString();
        value = r.amount;
        shopId = r.shopId;
        sellerId = r.shopm_id;
        shopName = r.shopName;
        isShop = true;
    }

    /**
     * For salesperson ranks the shop name is used as the info line.
     */
    public Rank(NonShopRankRes.Rank r) {
        num = r.sort;
        name = r.salesman;
        img = r.imgurl;
        info = r.shopName;
        value = r.amount;
        sellerId = r.dxm_seller;
        shopId = r.shopId;
        shopName = r.shopName;
        isShop = false;
    }
}
