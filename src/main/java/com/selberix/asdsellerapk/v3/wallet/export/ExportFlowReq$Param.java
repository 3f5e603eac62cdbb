package com.selberix.asdsellerapk.v3.wallet.export;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for mailing a bonus bill export; seller id fields come from SellerIdParam and the
 * action name is fixed.
 */
public class ExportFlowReq$Param extends SellerIdParam {
    /**
     * SendBonusBillWbkEmail
     */
    public String RewardTaskAction = "SendBonusBillWbkEmail";
	public String start_date;
	public String end_date;
	public String email;

	/**
	 * Dates and email are stored as given, with no format check or null check here.
	 */
	public ExportFlowReq$Param(String start_date, String end_date, String email) {
		this.start_date = start_date;
		this.end_date = end_date;
		this.email = email;
	}
}
