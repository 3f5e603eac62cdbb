package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.entity.BountyPartUserRecordEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** A page of the seller's reward task join records of one state. */
public class BountyPartUserRecordResponse extends BaseResponse {
    public List<BountyPartUserRecordEntity> Data;
}
