package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

public class GetClientStateRes extends BaseResponse {
    public static class State implements Serializable {
	    public String stateCode;

		/**
		 * True only when stateCode is exactly "20"; a null code gives false.
		 */
		public boolean isProvidePriceBussissor() {
			return "20".equals(stateCode);
		}
	}

	public static class Data implements Serializable {
		public State userRoleState;
	}

	public Data Data;
}
