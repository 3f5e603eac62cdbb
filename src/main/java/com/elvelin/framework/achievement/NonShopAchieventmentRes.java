package com.elvelin.framework.achievement;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_shoptask_achiv for a seller (type 1): the seller's own achievements. */
public class NonShopAchieventmentRes extends BaseResponse {
    public List<Achievement> Data;
}
