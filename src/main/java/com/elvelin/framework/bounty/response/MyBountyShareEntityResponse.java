package com.elvelin.framework.bounty.response;

import com.elvelin.framework.bounty.entiy.BountyShareEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_wealth_detail_task for a share task: its steps. */
public class MyBountyShareEntityResponse extends BaseResponse {
    public List<BountyShareEntity> Data;
}
