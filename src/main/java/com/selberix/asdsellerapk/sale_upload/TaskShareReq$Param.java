/*
 * Parameters for the share info request: the seller id base plus the task detail id and a fixed
 * action name.
 */
package com.selberix.asdsellerapk.sale_upload;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class TaskShareReq$Param extends SellerIdParam
{
    public String RewardTaskAction = "get_share_info";

    public TaskShareReq$Param(int detail_id){
        this.detail_id = detail_id;
    }
    public int detail_id;
}
