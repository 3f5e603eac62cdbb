/*
 * The members part of a groupon's detail: its end time, last_number as an int, and the joined
 * users, each with name, images, goods id, groupon number and price, an is_new flag and isNull.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;
import java.util.List;

public class DetailF2Entity implements Serializable {
    public String end_time;
    public int last_number;
    public List<DetailF2Entity.UserEntity> user_list;

    public static class UserEntity implements Serializable {
        public String create_time;
        public String goods_id;
        public String groupon_number;
        public String groupon_price;
        public String head_img;
        public String img;
        public boolean isNull;
        public int is_new;
        public String name;
        public String nick_name;
    }
}
