package com.selberix.asdsellerapk.v3.roast;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class RoastListReq$Param extends SellerIdParam
{
	/**
	 * The server picks the operation from this action name.
	 */
	public String RewardTaskAction = "GetRoastList";
	public int pageIndex;
	/**
	 * RoastListViewModel always sends 10, and RoastListObserver treats a page shorter than 10 as
	 * the last page.
	 */
	public int pageSize;

	public RoastListReq$Param(int pageIndex,int pageSize){
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
}
