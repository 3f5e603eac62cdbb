/*
 * One prize of the draw (LotteryDrawEntityResponse): its image, name, type and id.
 */
package com.elvelin.framework.lottery.entry;

import java.io.Serializable;

public class LotteryEntry implements Serializable {
    public String img;
    public String name;
    public int type;
    public int id;
}
