package com.selberix.asdsellerapk.task.old_version;

import com.selberix.asdsellerapk.network.BaseResponse;

public class SellerTaskDetailResponse extends BaseResponse{

    /**
     * Field name matches the response JSON key "Data".
     */
    public SellerTaskDetailEntity Data;
}
