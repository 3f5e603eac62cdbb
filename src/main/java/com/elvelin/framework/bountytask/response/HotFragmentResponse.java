package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_reward_task_list: one page of the reward tasks in the order asked for. */
public class HotFragmentResponse extends BaseResponse {
    public List<RewardTaskEntity> Data;
}
