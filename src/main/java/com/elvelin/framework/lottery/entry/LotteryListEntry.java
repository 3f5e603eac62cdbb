/*
 * One row of the draw list: two names, pname and uname.
 */
package com.elvelin.framework.lottery.entry;

import java.io.Serializable;

public class LotteryListEntry implements Serializable {
    public String pname;
    public String uname;
}
