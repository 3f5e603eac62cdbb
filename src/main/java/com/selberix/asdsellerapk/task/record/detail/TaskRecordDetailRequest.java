package com.selberix.asdsellerapk.task.record.detail;

import app.task.BaseRequest;

/**
 * Requests the detail of one record by its d_id and parses the reply as TaskRecordDetailRes.
 */
public final class TaskRecordDetailRequest extends BaseRequest {

    public TaskRecordDetailRequest(int dId) {
        super("https://api.seller.example/RewardTaskService.asmx"
                , "CouponsMain"
                , new TaskRecordDetailReq.Param(dId)
                , TaskRecordDetailReq.Param.class
                , TaskRecordDetailRes.class);
    }
}
