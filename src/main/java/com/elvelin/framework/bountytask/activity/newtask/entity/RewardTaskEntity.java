package com.elvelin.framework.bountytask.activity.newtask.entity;

import java.io.Serializable;

public class RewardTaskEntity implements Serializable {
    public int id;
    public String title;
    public String icon;
    public String reward_str;
    public int join_count;
    public int surplus_number;

    public static class TaskShare implements Serializable {
        public String share_contents;
        public String share_img;
        public String share_task_url;
        public String share_title;
    }
}
