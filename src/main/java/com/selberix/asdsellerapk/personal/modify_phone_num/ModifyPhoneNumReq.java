package com.selberix.asdsellerapk.personal.modify_phone_num;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Final step of the phone change: old number, new number and the verification code go together.
 */
public class ModifyPhoneNumReq extends BaseRequest<ModifyPhoneNumReq.Param, BaseResponse> {

	@Override
	public BaseResponse mockResponse(ModifyPhoneNumReq.Param param) {
		return BaseResponse.success();
	}

	public ModifyPhoneNumReq(String phoneNumber, String newPhoneNumber, String veriCode) {
		super(ApiConfig.phoneService, ApiConfig.modifyPhoneApi, new ModifyPhoneNumReq.Param(phoneNumber, newPhoneNumber, veriCode),
				ModifyPhoneNumReq.Param.class, BaseResponse.class);
	}

	/**
	 * Plain Serializable, so the request is identified only by the old mobile, the new mobile and
	 * the code, with no seller id.
	 */
	public static class Param implements Serializable {
		public String mobile;
		public String new_mobile;
		public String checkcode;

		public Param(String mobile, String new_mobile, String checkcode) {
			this.mobile = mobile;
			this.new_mobile = new_mobile;
			this.checkcode = checkcode;
		}

	}
}
