/*
 * One groupon row as GroupAdapter binds it; every field is a String.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class GrouponEntity implements Serializable {
    public String end_time;
    public String groupon_id;
    public String head_img;
    public String last_number;
    public String nick_name;
}
