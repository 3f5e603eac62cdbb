/*
 * One ranked VIP entry: amount, avatar image, nickname and rank.
 */
package com.elvelin.framework.vip.entity;

import java.io.Serializable;

public class RankEntity implements Serializable {
    public double amount;
    public String head_img;
    public String nick_name;
    public String rank;
}
