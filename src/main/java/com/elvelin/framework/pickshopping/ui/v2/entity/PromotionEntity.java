/*
 * A promotion's name, image address, amount as a double and meet_amount as text.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class PromotionEntity implements Serializable {
    public double amount;
    public String img_url;
    public String meet_amount;
    public String name;
}
