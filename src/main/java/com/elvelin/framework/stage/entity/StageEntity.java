/*
 * One payment channel with its pay link, activation texts and link, limit, name and checked flag.
 * need_activate, can_discount and is_Activated are ints, not booleans, so callers compare them
 * with numbers. Pay_Url has the same type as the web-pay URL in StageWebpayResponse.
 */
package com.elvelin.framework.stage.entity;

import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import java.io.Serializable;

public class StageEntity implements Serializable {
    public String PayChannels;
    public SubmitEntity.WebpayUrlEntity Pay_Url;
    public String notice;
    public String activate_Url;
    public String activate_letter;
    public boolean checked;
    public int need_activate;
    public String profile_ad;
    public String profile_url;
    public int can_discount;
    public String intallment_num;
    public int is_Activated;
    public double limit_Amount;
    public String name;
    public int payment_id;
}
