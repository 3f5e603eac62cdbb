package com.elvelin.framework.myself.activity.entiy;

import java.io.Serializable;

/**
 * Logged-in user's profile. Numeric fields are primitives, so a value the server omits reads as 0,
 * never null; most getters turn them into text with String.valueOf.
 */
public class UserEntity implements Serializable {

    public String ClientServerAccout;

    public String IsSingleLogin;

    public boolean isSingleLogin() {
        // Only the exact text "1" turns single login on; null or any other value means off.
        return "1".equals(IsSingleLogin);
    }

    public boolean isSeller() {
        return isSeller(sellertype);
    }

    public static boolean isSeller(String sellertype) {
        // Everyone who is neither "2" (system admin) nor "6" (monitor) counts as a seller,
        // including a null sellertype.
        return !"2".equals(sellertype) && !"6".equals(sellertype);
    }

    public static boolean isAdmin(String sellertype) {
        return "2".equals(sellertype);
    }

    public static boolean isMonitor(String sellertype) {
        return "6".equals(sellertype);
    }

    /**
     * Accepts only "7" or "8"; these codes are not listed in the field notes below.
     */
    public boolean isJianzhiOrJiameng() {
        return "7".equals(sellertype) || "8".equals(sellertype);
    }

    /**
     * seller_id : 人员ID
     * seller_name : 姓名
     * mobile : 手机
     * social_no : 居民身份证号
     * sign_statu : 签到状态， 0:未签到，1：已签到
     * sign_date : 签到日期yyyy-mm-dd
     * sign_time : 连续签到次数
     * logo_url : 头像链接
     * experience : 经验（累计佣金）
     * score : 积分
     * level : 等级
     * prestige : 声望
     * rank : 排名
     * allIncome : 总收益
     * allCommission : 总佣金
     * last_earn : 上月收益
     * last_commission : 上月佣金
     * leveldis : 用户等级描述
     * can_total_amount:可用余额(包括积分兑换的余额)
     * old_rank ：旧渠道等级
     * shop_logo：店铺logo
     * shop_name：店铺名称
     * red_amount：红包
     * coupons_count：店铺优惠券数目
     * sellertype: 2系统管理员 6监控人
     * payclientid: 支付人员id
     * shopid: 店铺id
     * shopname: 店铺名称
     * IsFinishNTask: 新人任务是否完成；1是完成，0默认
     * groupId 1:宝石会员 0：非会员
     * distribution_status：是否可分销 1：是
     * no_settlement_amount：待结算金额
     * vip_end_date：vip到期时间
     * vip_type：vip类型
     * vip_commission_amount:vip佣金余额
     * is_vip:是否店铺vip is_vip: 0 非vip, 1vip
     */
    public int seller_id;
    public String seller_name;
    public String mobile;
    public String social_no;
    public int sign_statu;
    public String sign_date;
    public int sign_time;
    public String logo_url;
    public int experience;
    public int score;
    public int level;
    public int prestige;
    public int rank;
    public double allIncome;
    public double allCommission;
    public double last_earn;
    public double last_commission;
    public String leveldis;
    /**
     * Can include balance converted from points, so it may exceed the income totals.
     */
    public double can_total_amount;
    public int old_rank;
    public String shop_name;
    public String shop_logo;
    public double red_amount;
    public int coupons_count;
    public int coupons_failure_count;
    public int coupons_used_count;
    public String sellertype;
    public String payclientid;
    public String shopid;
    public String shopname;
    public double usableCommission;
    public double usableIncome;
    public String clientid;
    public String company;
    public int IsFinishNTask;
    /**
     * Kept as text: "1" is a gem member, "0" is not.
     */
    public String groupId;
    public String vip_end_date;
    public int vip_type;
    public int is_vip;
    public int distribution_status;
    public double no_settlement_amount;
    public double vip_commission_amount;
    public double all_virtual_amount;
    public double gold_amount;
    /** The balance: what the usable accounts hold together (the wallet's balance_amount). */
    public double balance_amount;

    public double getAll_virtual_amount() {
        return all_virtual_amount;
    }

    public void setAll_virtual_amount(double all_virtual_amount) {
        this.all_virtual_amount = all_virtual_amount;
    }

    /**
     * String.valueOf on a double always prints a decimal point, so 12 shows as "12.0" and very
     * large values switch to exponent form like "1.0E7".
     */
    public String getUsableIncome() {
        return String.valueOf(usableIncome);
    }


    public String getUsableCommission() {
        return String.valueOf(usableCommission);
    }

    public int getCoupons_failure_count() {
        return coupons_failure_count;
    }

    public void setCoupons_failure_count(int coupons_failure_count) {
        this.coupons_failure_count = coupons_failure_count;
    }

    public int getCoupons_used_count() {
        return coupons_used_count;
    }

    public int getCoupons_count() {
        return coupons_count;
    }

    public void setCoupons_count(int coupons_count) {
        this.coupons_count = coupons_count;
    }

    public double getRed_amount() {
        return red_amount;
    }

    public void setRed_amount(double red_amount) {
        this.red_amount = red_amount;
    }

    /**
     * Only seller_id gets a setter among the profile fields; the rest are written straight to the
     * public fields.
     */
    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    /**
     * Returns the int as text; an omitted value reads as "0".
     */
    public String getOld_rank() {
        return String.valueOf(old_rank);
    }

    public String getCan_total_amount() {
        return String.valueOf(can_total_amount);
    }

    public String getLeveldis() {
        return leveldis;
    }

    public String getAllIncome() {
        return String.valueOf(allIncome);
    }

    public String getAllCommission() {
        return String.valueOf(allCommission);
    }

    public String getLast_earn() {
        return String.valueOf(last_earn);
    }

    public String getLast_commission() {
        return String.valueOf(last_commission);
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getExperience() {
        return String.valueOf(experience);
    }

    public String getScore() {
        return String.valueOf(score);
    }

    public String getLevel() {
        return String.valueOf(level);
    }

    public String getPrestige() {
        return String.valueOf(prestige);
    }

    public String getRank() {
        return String.valueOf(rank);
    }

    public String getSign_time() {
        return String.valueOf(sign_time);
    }

    public String getSeller_id() {
        return String.valueOf(seller_id);
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSocial_no() {
        return social_no;
    }

    public String getSign_statu() {
        return String.valueOf(sign_statu);
    }

    public String getSign_date() {
        return sign_date;
    }

    @Override
    public String toString() {
        return "UserEntity [seller_id=" + seller_id
                + ", seller_name=" + seller_name + ", mobile=" + mobile
                + ", social_no=" + social_no + ", sign_statu=" + sign_statu
                + ", sign_date=" + sign_date + ", sign_time=" + sign_time
                + ", logo_url=" + logo_url + ", experience=" + experience
                + ", score=" + score + ", level=" + level + ", prestige="
                + prestige + ", rank=" + rank + ", allIncome=" + allIncome
                + ", allCommission=" + allCommission + ", last_earn="
                + last_earn + ", last_commission=" + last_commission
                + ", leveldis=" + leveldis + ", can_total_amount=" + can_total_amount
                + ", old_rank=" + old_rank + ", shop_name=" + shop_name
                + ", shop_logo=" + shop_logo + ", red_amount=" + red_amount
                + ", coupons_count=" + coupons_count + ", coupons_failure_count=" + coupons_failure_count
                + "]";
    }

    /**
     * seller_id 0 is the default for no user. The second check rejects id 10 by comparing its text
     * form, so both 0 and 10 count as not logged in.
     */
    public boolean isLogin() {
        return seller_id != 0 && !"10".equals(getSeller_id());
    }
}
