package com.elvelin.framework.repository.bean.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * What a card is shared with: the WeChat mini program (user_name, password_path), the page for
 * clients without mini programs (url), and the texts.
 */
public class GetShareInfoRes extends BaseResponse {
    public Data Data;

    public static class Data {
        public String url;
        public String user_name;
        public String password_path;
        public String title;
        public String content;
    }
}
