package com.elvelin.framework.vip.entity;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.shareearn.v2.response.entity.WeaponEntity;

import java.io.Serializable;
import java.util.List;

public class WwqEntity implements Serializable {
    public List<ImgEntity> IMG_LIST;
    public String TEXT_DESCRIPTION;
    /** The secret words of the share and the link of the shared goods. */
    public String SHARE_SECRETS;
    public String SHARE_GOODS_URL;
    /** The goods shared with its coupon; the coupon's times come as "/Date(millis)/". */
    public String goods_name;
    public double sell_price;
    public double coupon_amount;
    public String coupon_begin_time;
    public String coupon_end_time;
    public List<WeaponEntity.KeywordEntity> key_words;
}
