/*
 * Holds one micro weapon as plain getters and setters, with every value kept as a string exactly
 * as received. Its goodsList and picList stay null until set. The getters return those same list
 * objects, not copies.
 */
package com.elvelin.framework.weiweapon.entity;

import java.util.ArrayList;

/**
 * A micro weapon (微武器): a text with its share link and how often it was shared, and either goods
 * (is_checkOnsell "1") or pictures to share.
 */
public class WeaponArm {
    /**
     * Identifier of the weapon, kept as text.
     */
    private String armid;
    /**
     * Can be set, but has no getter in this class.
     */
    private String armsType;
    /**
     * Can be set, but has no getter in this class.
     */
    private String typeName;
    private String shareUrl;
    private String desc;
    /**
     * The share count is stored as text, so "12" must be parsed before doing arithmetic on it.
     */
    private String shareTimes;
    /**
     * The text "1" marks the goods variant. It is compared as a string, not a boolean.
     */
    private String isCheckOnsell;
    /**
     * Null until set.
     */
    private ArrayList<WeaponGoods> goodsList;
    /**
     * Null until set.
     */
    private ArrayList<String> picList;

    public String getArmid() {
        return armid;
    }

    public void setArmid(String armid) {
        this.armid = armid;
    }

    public void setArmsType(String armsType) {
        this.armsType = armsType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(String shareTimes) {
        this.shareTimes = shareTimes;
    }

    public String getIsCheckOnsell() {
        return isCheckOnsell;
    }

    public void setIsCheckOnsell(String isCheckOnsell) {
        this.isCheckOnsell = isCheckOnsell;
    }

    public ArrayList<WeaponGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<WeaponGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }
}
