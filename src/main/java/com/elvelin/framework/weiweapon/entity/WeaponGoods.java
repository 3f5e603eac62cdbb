package com.elvelin.framework.weiweapon.entity;

/** A goods of a micro weapon: its id, picture and whether the seller has it on sale ("1") or not ("0"). */
public class WeaponGoods {
    private String goodId;
    private String imgUrl;
    private String onSell;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOnSell() {
        return onSell;
    }

    public void setOnSell(String onSell) {
        this.onSell = onSell;
    }
}
