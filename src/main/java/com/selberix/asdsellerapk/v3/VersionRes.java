package com.selberix.asdsellerapk.v3;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * The newest version: its name, what is new, where to download it, and the version codes below
 * which an update is suggested or the installed version can no longer be used.
 */
public class VersionRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public String version_name;
        public String information;
        public String download_url;
        public String version_code_suggest;
        public String version_code_unavailable;
    }
}
