package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.MainPageV3Entity;

import java.util.List;

/** get_advertising on the home tab: its adverts in order. */
public class MainPageV3Response extends BaseResponse {
    public List<MainPageV3Entity> Data;
}
