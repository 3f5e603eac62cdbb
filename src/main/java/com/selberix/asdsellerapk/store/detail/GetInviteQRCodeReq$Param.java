package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request parameters for the invite QR code call; the action name travels as a public field
 * alongside the seller id.
 */
public class GetInviteQRCodeReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetInviteQRCode";

}
