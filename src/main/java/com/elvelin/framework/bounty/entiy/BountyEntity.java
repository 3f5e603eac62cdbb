package com.elvelin.framework.bounty.entiy;

import java.io.Serializable;

/**
 * A wealth task of the bounty tab: its picture, name and kind (type_id 1 to 6 pick the screen that
 * runs it); state "0" closes it, notice says why.
 */
public class BountyEntity implements Serializable {
    public String Id;
    public String task_name;
    public String imgurl;
    public String type_id;
    public String state;
    public String notice;
}
