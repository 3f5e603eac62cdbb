/*
 * Parameters passed on: an amount and a gid, both strings.
 */
package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class GoldTicketParamEntity implements Serializable {
    public String amount;
    public String gid;
}
