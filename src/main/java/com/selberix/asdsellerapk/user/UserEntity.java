package com.selberix.asdsellerapk.user;

import java.io.Serializable;

/**
 * Seller profile as the server sends it; sellertype and IsSingleLogin are string codes, not
 * numbers.
 */
public class UserEntity implements Serializable {


    public int seller_id;
    public String seller_name;
    public String groupId;
    public String social_no;
    public String mobile;
    public String company;
    public int sign_statu;//签到状态
    public int sign_time;
    public String sign_date;
    public String logo_url;
    public int experience;

    public String leveldis;

    public int score;
    public int level;
    public String level_img;
    public int prestige;
    public int rank;

    public double allIncome;//总收入
    public double usableIncome;// 可提现收入

    public double allCommission;// 总佣金
    public double usableCommission;// 可提现佣金

    public double last_earn;
    public double last_commission;

    public int distribution_status;
    public double can_total_amount;
    public int old_rank;



    public String name;
    public double balance_amount; //余额

    public int IsFinishNTask;
    public String clientid;// 客户端(id)

    public String shop_name;// . 店铺名称
    public String shop_logo;//店铺Logo
    public int is_vip;//是否是vip
    public String vip_end_date;//vip过期时间
    public double red_amount;//红利
    public int coupons_count;//可用(优品券数量)
    public int coupons_failure_count;//已失效(优品券数量)
    public int coupons_used_count;//已用(优品券数量)
    public String  IsSingleLogin;
    public String honorId;//奖章id
    public int vip_type;

    public String ClientServerAccout;

    public double all_virtual_amount;
    public String salertype;
    public String company_name;// 公司名
    public String payclientid;
    public String shopname;
    public String shopid;//商铺(id)

    /**
     * 2：管理员
     * 7.兼职
     * 8.加盟
     */
    public String sellertype;

    public double gold_amount;

    public double vip_commission_amount;

    public double no_settlement_amount;



    /**
     * Anyone who is neither admin ("2") nor monitor ("6") counts as a seller, and that includes a
     * null sellertype.
     */
    public boolean isSeller() {
        return isSeller(sellertype);
    }



    public boolean isJianzhiOrJiameng() {
        // Equality checks on the constants, so a null sellertype just gives false.
        return "7".equals(sellertype) || "8".equals(sellertype);
    }

    public boolean isSingleLogin() {
        // Only the exact string "1" turns on single login; null or any other value means off.
        return "1".equals(IsSingleLogin);
    }

    public static boolean isSeller(String sellerType) {
        // Unknown codes also count as seller, so adding a new non-seller type needs its own check
        // here.
        return !isAdmin(sellerType) && !isMonitor(sellerType);
    }

    public static boolean isAdmin(String sellerType) {
        return "2".equals(sellerType);
    }

    public static boolean isMonitor(String sellerType) {
        return "6".equals(sellerType);
    }

    public String getSeller_id() {
        // The id is kept as an int but returned as a string; the setter takes an int.
        return String.valueOf(seller_id);
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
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

    /**
     * The numeric getters below return String.valueOf, so a field the response left out reads "0"
     * or "0.0" and never null.
     */
    public String getSign_statu() {
        return String.valueOf(sign_statu);
    }
    public String getSign_time() {
        return String.valueOf(sign_time);
    }
    public String getSign_date() {
        return sign_date;
    }
    public String getLogo_url() {
        return logo_url;
    }
    public String getExperience() {
        return String.valueOf(experience);
    }


    public String getLeveldis() {
        return leveldis;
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

    public String getAllIncome() {
        return String.valueOf(allIncome);
    }

    public String getUsableIncome() {
        return String.valueOf(usableIncome);
    }

    public String getAllCommission() {
        return String.valueOf(allCommission);
    }

    public String getUsableCommission() {
        return String.valueOf(usableCommission);
    }

    public String getLast_earn() {
        return String.valueOf(last_earn);
    }

    public String getLast_commission() {
        return String.valueOf(last_commission);
    }

    public String getCan_total_amount() {
        return String.valueOf(can_total_amount);
    }

    public String getOld_rank() {
        return String.valueOf(old_rank);
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public double getRed_amount() {
        return red_amount;
    }

    public int getCoupons_count() {
        return coupons_count;
    }

    public int getCoupons_failure_count() {
        return coupons_failure_count;
    }

    public double getAll_virtual_amount() {
        return all_virtual_amount;
    }

    public void setAll_virtual_amount(double all_virtual_amount) {
        this.all_virtual_amount = all_virtual_amount;
    }

    public void setCoupons_count(int coupons_count) {
        this.coupons_count = coupons_count;
    }

    public void setCoupons_failure_count(int coupons_failure_count) {
        this.coupons_failure_count = coupons_failure_count;
    }

    public int getCoupons_used_count() {
        return coupons_used_count;
    }

    public void setRed_amount(double red_amount) {
        this.red_amount = red_amount;
    }

    @Override
    public String toString() {
        // Leaves out income fields such as usableIncome and balance_amount, and also vip and shop
        // ids, so the log shows only part of the profile.
        return "UserEntity [seller_id=" + seller_id + ", seller_name=" + seller_name + ", mobile=" + mobile
                + ", social_no=" + social_no + ", sign_statu=" + sign_statu + ", sign_date=" + sign_date
                + ", sign_time=" + sign_time + ", logo_url=" + logo_url + ", experience=" + experience + ", score=" + score
                + ", level=" + level + ", prestige=" + prestige + ", rank=" + rank + ", allIncome=" + allIncome
                + ", allCommission=" + allCommission + ", last_earn=" + last_earn + ", last_commission=" + last_commission
                + ", leveldis=" + leveldis + "" + ", can_total_amount=" + can_total_amount + ", old_rank=" + old_rank
                + ", shop_name=" + shop_name + ", shop_logo=" + shop_logo + ", red_amount=" + red_amount
                + ", coupons_count=" + coupons_count + ", coupons_failure_count=" + coupons_failure_count + "]";
    }
}
