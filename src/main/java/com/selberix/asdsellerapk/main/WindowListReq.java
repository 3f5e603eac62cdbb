package com.selberix.asdsellerapk.main;

import android.os.Build;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class WindowListReq extends BaseRequest<WindowListReq.Param, PopupResponse> {

    public static class Param extends SellerIdParam {
        public String manufacturer;
        public String brand;
        public String model;
        public String cpu_abi;
        public String release;
        public String versionName;
        /**
         * Field names are sent as the request keys, so renaming one changes the request.
         */
        public String is_appstore = "0";
        public int key = 265;
        public int sdk_int;

        /**
         * Outside release builds every device field is sent empty or zero, so the server never
         * sees real device details.
         */
        public Param(boolean isRelease) {
            // The version string is fixed here and does not follow the built version.
            versionName = isRelease ? "2.5.15" : "";
            manufacturer = isRelease ? Build.MANUFACTURER : "";
            brand = isRelease ? Build.BRAND : "";
            model = isRelease ? Build.MODEL : "";
            cpu_abi = isRelease ? Build.CPU_ABI : "";
            release = isRelease ? Build.VERSION.RELEASE : "";
            sdk_int = isRelease ? Build.VERSION.SDK_INT : 0;
        }
    }

    public WindowListReq(boolean isRelease) {
        super(ApiConfig.WINDOW_SERVER, ApiConfig.WINDOW_API, new Param(isRelease), Param.class, PopupResponse.class);
    }
}
