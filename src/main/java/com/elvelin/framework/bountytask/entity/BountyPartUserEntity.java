/*
 * Holds one participant's row: nick name, logo, seller id, join date, join count and total.
 */
package com.elvelin.framework.bountytask.entity;

import java.io.Serializable;

public class BountyPartUserEntity implements Serializable {
    public int join_count;
    public String join_date;
    public String logo;
    public String nick_name;
    public String seller_id;
    public String total;
}
