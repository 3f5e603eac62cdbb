package com.elvelin.framework.activity.response;

import com.elvelin.framework.activity.entity.StageV2Entity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_staging_home: the blocks of the instalment home page, top to bottom. */
public class StageV2Response extends BaseResponse {
    public List<StageV2Entity> Data;
}
