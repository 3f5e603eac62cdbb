package com.selberix.asdsellerapk.personal.modify_phone_num;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Checks a candidate new phone number before a code is requested for it.
 */
public class ModifyPhoneNumCheckNewPhoneReq extends BaseRequest<ModifyPhoneNumCheckNewPhoneReq.Param, BaseResponse> {

	@Override
	public BaseResponse mockResponse(ModifyPhoneNumCheckNewPhoneReq.Param param) {
		return BaseResponse.success();
	}

	public ModifyPhoneNumCheckNewPhoneReq(String phoneNumber) {
		super(ApiConfig.phoneService, ApiConfig.checkPhoneApi, new ModifyPhoneNumCheckNewPhoneReq.Param(phoneNumber),
				ModifyPhoneNumCheckNewPhoneReq.Param.class, BaseResponse.class);
	}

	/**
	 * Plain Serializable rather than SellerIdParam, so no seller id is sent with this check.
	 */
	public static class Param implements Serializable {
		public String mobile;

		public Param(String mobile) {
			this.mobile = mobile;
		}
	}
}
