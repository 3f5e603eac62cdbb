/*
 * A plain serializable bean with a private string field and a getter/setter pair for each profile
 * value. Values pass through unchanged, with no checks or conversion.
 */
package com.elvelin.framework.entry;

import java.io.Serializable;

/**
 * The QQ profile of a sign-in.
 */
public class QQUserEntity implements Serializable {
    /**
     * Like every field here, this starts null and holds exactly what its setter was last given, so
     * callers must allow for null when a value was never set.
     */
    private String openid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
