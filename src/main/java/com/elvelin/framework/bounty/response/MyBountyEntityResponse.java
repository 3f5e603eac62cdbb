package com.elvelin.framework.bounty.response;

import com.elvelin.framework.bounty.entiy.BountyEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_wealth_task: the wealth tasks of the bounty tab. */
public class MyBountyEntityResponse extends BaseResponse {
    public List<BountyEntity> Data;
}
