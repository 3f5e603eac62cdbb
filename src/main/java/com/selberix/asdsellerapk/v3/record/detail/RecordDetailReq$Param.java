package com.selberix.asdsellerapk.v3.record.detail;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class RecordDetailReq$Param extends SellerIdParam
{
	/**
	 * The server picks the operation from this action name, so it has to match the backend
	 * exactly.
	 */
	public String RewardTaskAction = "get_task_record_Info";
	public long detail_id;

	public RecordDetailReq$Param(long detail_id){
		// The record is looked up by this id alone; the seller id comes from SellerIdParam.
		this.detail_id = detail_id;
	}
}
