package com.elvelin.framework.activity.response;

import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_main_page_activity: the activity sections of the home page, top to bottom. */
public class MainPageV2Response extends BaseResponse {
    public List<MainPageV2Entity> Data;
}
