package com.selberix.asdsellerapk.task.record.list;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.util.List;

/**
 * 赏金任务提报
 */
public class BountyPartUserRecordResponse extends BaseResponse {

    /**
     * Can be null when the response carries no list.
     */
    public List<BountyPartUserRecordEntity> Data;
}
