package com.selberix.asdsellerapk.setting;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Uploads a new avatar image through the upload service rather than the seller API.
 */
public class UpdatePortraitReq extends BaseRequest<UpdatePortraitReq.Param, BaseResponse> {

    public UpdatePortraitReq(String imgStr) {
        super(ApiConfig.uploadService, ApiConfig.uploadApi,
                new UpdatePortraitReq.Param(imgStr),
                UpdatePortraitReq.Param.class, BaseResponse.class);
    }

    public static class Param extends SellerIdParam {
        public String UploadAction = "seller_add_logo";
        /**
         * Fixed file name; the server receives the image content in logofile.
         */
        public String logoName = "portrait.jpg";
        public String logofile;

        public Param(String imgStr) {
            this.logofile = imgStr;
        }
    }
}
