package com.selberix.asdsellerapk.task.old_version;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.util.List;

public class SellerTaskResponse extends BaseResponse{

    /**
     * Brand list is in the JSON key "Data".
     */
    public List<SellerTaskEntity> Data;
}
