package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Response carrying the invite QR code in Data.
 */
public class GetInviteQRCodeRes extends BaseResponse {
    public Dt Data;

    public static class Dt implements Serializable {
        public String qrcode;//二维码
    }
}
