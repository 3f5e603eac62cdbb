package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.entity.LaunchPartMXEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** A page of the participants' records of a task the seller launched, of one state. */
public class LaunchPartMXResponse extends BaseResponse {
    public List<LaunchPartMXEntity> Data;
}
