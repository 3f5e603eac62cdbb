/*
 * One item with a cost price and image; ItemClickListener reads its jump fields and uses name as
 * the title.
 */
package com.elvelin.framework.http.response.entity;

import java.io.Serializable;

public class GuessLikeEntity implements Serializable {
    public double cost_price;
    public String img;
    public String name;
    public int jump_type;
    public String jump_value;
}
