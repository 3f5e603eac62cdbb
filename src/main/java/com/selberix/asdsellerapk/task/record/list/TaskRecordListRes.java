package com.selberix.asdsellerapk.task.record.list;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.util.List;

/**
 * Response shape with an untyped Data list; this request builds BountyPartUserRecordResponse
 * instead.
 */
public class TaskRecordListRes extends BaseResponse {
    public List<?> Data;
}
