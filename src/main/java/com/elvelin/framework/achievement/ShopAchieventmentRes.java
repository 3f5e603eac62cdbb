package com.elvelin.framework.achievement;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_shoptask_achiv for a shop's staff (type 2): the achievements of each shop. */
public class ShopAchieventmentRes extends BaseResponse {
    public List<ShopAchieventment> Data;

    public static class ShopAchieventment {
        public String shopid;
        public String shopname;
        public List<Achievement> achiv;
    }
}
