package com.elvelin.framework.myself.activity.entiy;

import java.io.Serializable;

/**
 * Row for one person under the current user, as the server sends it. Every field is a String, so
 * numbers and flags arrive as text and callers parse them; any field may be null when the server
 * leaves it out.
 */
public class MyFriendsEntity implements Serializable {
    /**
     * 店名
     */
    public String shopName;
    /**
     * downNums : 1名下 用户量
     * seller_name : 1名下 姓名
     * mobile : 1名下 手机
     * level : 3用户等级
     * rank : 1用户前名
     * reg_time : 1用户注册时间
     * seller_id :人员ID
     * logo_url：头像链接
     * down1_Integral: 1id返还积分
     * down2_Integral ：2 id返还积分
     * down1_Commis ：1id返还佣金
     * down2_Commis ：2id返还佣金
     * leveldis: 用户等级描述
     */
    public String downNums;
    public String seller_name;
    public String mobile;
    public String level;
    public String rank;
    public String reg_time;
    public String seller_id;
    public String logo_url;
    public String down1_Integral;
    public String down2_Integral;
    public String down1_Commis;
    public String down2_Commis;
    public String leveldis;
    /**
     * prestige, score and isPass have no entry in the field list above; their meaning is set by
     * the server.
     */
    public String prestige;
    public String score;
    public String isPass;
    /**
     * Compare as text, for example "1".equals(state); a missing value is null and matches neither
     * 0 nor 1.
     */
    public String state; //	是否线下有效： 0是无效， 1是有效
    /**
     * Read together with state: state only says whether an offline user is valid, so it matters
     * when this field is "1".
     */
    public String online_offline; //	是否线下： 0是线上， 1是线下
    /**
     * The three remarks fields hold the current user's own notes on this person, kept apart from
     * seller_name and mobile, which come from the person's account.
     */
    public String remarks_phone;//备注手机号
    public String remarks_name;//备注姓名
    public String remarks_note;//备注明细
    /**
     * Same "0"/"1" text convention as state; anything else, including null, should be treated as
     * no benefit.
     */
    public String is_Withdrawal; //是否有购物车提现福利： 0 否， 1 是

    public String getIs_Withdrawal() {
        return is_Withdrawal;
    }

    public void setIs_Withdrawal(String is_Withdrawal) {
        this.is_Withdrawal = is_Withdrawal;
    }

    public String getRemarks_note() {
        return remarks_note;
    }

    public void setRemarks_note(String remarks_note) {
        this.remarks_note = remarks_note;
    }

    public String getRemarks_name() {
        return remarks_name;
    }

    public void setRemarks_name(String remarks_name) {
        this.remarks_name = remarks_name;
    }

    public String getRemarks_phone() {
        return remarks_phone;
    }

    public void setRemarks_phone(String remarks_phone) {
        this.remarks_phone = remarks_phone;
    }

    public String getOnline_offline() {
        return online_offline;
    }

    public void setOnline_offline(String online_offline) {
        this.online_offline = online_offline;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getLeveldis() {
        return leveldis;
    }

    public void setLeveldis(String leveldis) {
        this.leveldis = leveldis;
    }

    public String getDown1_Integral() {
        return down1_Integral;
    }

    public void setDown1_Integral(String down1_Integral) {
        this.down1_Integral = down1_Integral;
    }

    public String getDown2_Integral() {
        return down2_Integral;
    }

    public void setDown2_Integral(String down2_Integral) {
        this.down2_Integral = down2_Integral;
    }

    public String getDown1_Commis() {
        return down1_Commis;
    }

    public void setDown1_Commis(String down1_Commis) {
        this.down1_Commis = down1_Commis;
    }

    public String getDown2_Commis() {
        return down2_Commis;
    }

    public void setDown2_Commis(String down2_Commis) {
        this.down2_Commis = down2_Commis;
    }

    public String getDownNums() {
        return downNums;
    }

    public void setDownNums(String downNums) {
        this.downNums = downNums;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    @Override
    public String toString() {
        // Leaves out prestige, score, isPass, state, online_offline and the remarks fields, so a
        // logged row does not show them.
        return "MyFriendsEntity [downNums=" + downNums + ", seller_name="
                + seller_name + ", mobile=" + mobile + ", level=" + level
                + ", rank=" + rank + ", shopName=" + shopName + ",reg_time=" + reg_time + ",seller_id=" + seller_id
                + ",logo_url=" + logo_url + ", down1_Integral=" + down1_Integral + ",down2_Integral=" + down2_Integral
                + ",down1_Commis=" + down1_Commis + ",down2_Commis=" + down2_Commis + ",leveldis=" + leveldis + ",is_Withdrawal=" + is_Withdrawal
                + "]";
    }

}
