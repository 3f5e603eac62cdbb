/*
 * A plain serializable bean with a private field and accessors for each profile value, plus an
 * unionid. Every field is a String; sex can also be set from an int.
 */
package com.elvelin.framework.entry;

import java.io.Serializable;

/**
 * The WeChat profile of a sign-in.
 */
public class WeiXinUserEntity implements Serializable {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    /**
     * Starts null like the other fields and is only what setUnionid stored.
     */
    private String unionid;
    private String sex;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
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

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * This overload stores the int's decimal text. For example, setSex(1) and setSex("1") leave
     * the same value, and getSex returns a String either way.
     */
    public void setSex(int sex) {
        this.sex = String.valueOf(sex);
    }
}
