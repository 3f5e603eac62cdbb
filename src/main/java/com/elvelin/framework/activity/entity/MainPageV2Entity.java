package com.elvelin.framework.activity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the home page (get_main_page_activity): a title image over sub-entries, each of
 * which names by its type the layout that shows it (activity_A_1, activity_B, ...) and holds its
 * goods. A goods entry opens what its jump fields choose (JumpClickListener).
 */
public class MainPageV2Entity implements Serializable {
    public String title_img;
    public List<MainPageV2SubEntity> Data;

    public static class MainPageV2SubEntity implements Serializable {
        public String type;
        public String title;
        public String title_img;
        public String banner_img;
        public String url;
        public String jump_value;
        public String share_url;
        public String share_img;
        public String share_content;
        public String sys_time;
        public String end_time;
        public List<MainPageV2GoodsEntity> Data;
    }

    public static class MainPageV2GoodsEntity implements Serializable {
        public String img;
        public String head_img;
        public String name;
        public String price;
        public String title;
        public int jump_type;
        public String jump_value;
    }
}
