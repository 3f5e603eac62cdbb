package com.selberix.asdsellerapk.network;

import java.io.Serializable;
import java.util.List;

import com.selberix.asdsellerapk.common.Image;

public class HtmlFormUploadImageResponse extends BaseResponse {

    public List<Data> Data;

    /**
     * getUrl returns allpath; path and domain are not used for it.
     */
    public static class Data implements Serializable, Image.UrlSource {
        public String allpath;

        public Data(String allpath) {
            this.allpath = allpath;
        }

        public String path;
        public String domain;

        @Override
        public String getUrl() {
            return allpath;
        }
    }
}
