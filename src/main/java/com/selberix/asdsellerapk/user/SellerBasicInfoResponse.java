package com.selberix.asdsellerapk.user;

import com.selberix.asdsellerapk.network.BaseResponse;

/**
 * Response carrying the seller's basic profile in Data.
 */
public class SellerBasicInfoResponse extends BaseResponse {

	public UserEntity Data;


}
