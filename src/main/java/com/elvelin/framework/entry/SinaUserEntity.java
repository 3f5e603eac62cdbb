/*
 * A plain serializable bean with a private string field and a getter/setter pair for each profile
 * value, including a location beside province and city. Values pass through unchanged.
 */
package com.elvelin.framework.entry;

import java.io.Serializable;

/**
 * The Weibo profile of a sign-in.
 */
public class SinaUserEntity implements Serializable {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    private String sex;
    /**
     * Kept apart from province and city; nothing here derives location from them or them from
     * location.
     */
    private String location;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
