package com.elvelin.framework.stage.entity;

import java.io.Serializable;

public class StageEntity implements Serializable {
    public String PayChannels;
    public String Pay_Url;
    public String notice;
    public String activate_Url;
    public int can_discount;
    public String intallment_num;
    public int is_Activated;
    public String limit_Amount;
    public String name;
    public int payment_id;
}
