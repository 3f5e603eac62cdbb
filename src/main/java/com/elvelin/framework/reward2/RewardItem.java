package com.elvelin.framework.reward2;

import java.io.Serializable;

/**
 * A row of the seller's reward: its icon (a drawable of the app, or the picture the reply names)
 * and its title; getType tells the row's kind (1 a detail, 2 a remark).
 */
public abstract class RewardItem implements Serializable {
    public int iconRes;
    public String icon;
    public String title;

    public RewardItem(int icon, String title) {
        this.iconRes = icon;
        this.title = title;
    }

    public RewardItem(String icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public abstract int getType();
}
