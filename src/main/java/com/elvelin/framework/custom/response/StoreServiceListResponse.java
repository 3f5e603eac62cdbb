/*
 * The backend's answer listing store services customers looked at, and how often.
 */
package com.elvelin.framework.custom.response;

import com.elvelin.framework.custom.entity.StoreServiceEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class StoreServiceListResponse extends BaseResponse {
    public List<StoreServiceEntity> Data;
}
