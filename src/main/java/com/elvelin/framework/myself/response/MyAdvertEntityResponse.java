package com.elvelin.framework.myself.response;

import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_advertising: the adverts of a place (position_id) in order. */
public class MyAdvertEntityResponse extends BaseResponse {
    public List<AdvertEntity> Data;
}
