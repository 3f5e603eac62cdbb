package com.elvelin.framework.activity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the instalment home page (get_staging_home): its type picks the layout
 * (activity_A to activity_D); its banner opens what its jump fields choose, its sub-entries hold
 * the goods (a sub-entry of activity_D is a tab with its normal and selected image).
 */
public class StageV2Entity implements Serializable {
    public String type;
    public String title;
    public String title_img;
    public String banner_img;
    public int jump_type;
    public String jump_value;
    public List<StageV2SubEntity> Data;

    public static class StageV2SubEntity implements Serializable {
        public String type;
        public String img;
        public String selected_img;
        public List<MainPageV2Entity.MainPageV2GoodsEntity> Data;
    }
}
