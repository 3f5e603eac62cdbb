/*
 * Request body for the ID card info action: the seller id fields inherited from SellerIdParam, a
 * preset action name, and the uploaded photo URL.
 */
package com.selberix.asdsellerapk.personal.auth;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class GetInfoReq$Param extends SellerIdParam {
    public String RewardTaskAction = "get_seller_IdCardInfo";

    public String PhotoUrl;

    public GetInfoReq$Param(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
