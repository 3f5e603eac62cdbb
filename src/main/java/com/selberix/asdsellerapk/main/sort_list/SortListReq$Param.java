package com.selberix.asdsellerapk.main.sort_list;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Defaults ask for page 1 with 20 items; curPage must move to fetch later pages.
 */
public class SortListReq$Param extends SellerIdParam {
  public String RewardTaskAction = "GetTaskListSort";
  public int curPage = 1;
  public int order = 1;
  public int pageSize = 20;
}
