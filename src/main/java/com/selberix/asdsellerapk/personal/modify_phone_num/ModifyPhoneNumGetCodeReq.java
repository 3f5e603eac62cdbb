package com.selberix.asdsellerapk.personal.modify_phone_num;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class ModifyPhoneNumGetCodeReq extends BaseRequest<ModifyPhoneNumGetCodeReq.Param, BaseResponse>{

	@Override
	public BaseResponse mockResponse(ModifyPhoneNumGetCodeReq.Param param) {
		return BaseResponse.success();
	}

	public ModifyPhoneNumGetCodeReq(String phoneNumber) {
		// Uses sellerApi with a sellerAction key, unlike the other phone requests, which use their
		// own APIs.
		super(ApiConfig.phoneService, ApiConfig.sellerApi, new ModifyPhoneNumGetCodeReq.Param(phoneNumber),
				ModifyPhoneNumGetCodeReq.Param.class, BaseResponse.class);
	}

	/**
	 * Extends SellerIdParam, so the seller id is sent alongside the mobile number.
	 */
	public static class Param extends SellerIdParam{
        public String sellerAction = "getcode_seller_change_mobile";
		public String mobile;

		public Param(String mobile){
		    this.mobile = mobile;
        }

	}
}
