/*
 * Response body of the share info request. It holds the share text, image, title and link, plus a
 * password path and a user name.
 */
package com.selberix.asdsellerapk.sale_upload;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class TaskShareRes extends BaseResponse
{
    public static class Data implements Serializable
    {
        public String share_content;
        public String share_img;
        public String share_title;
        public String share_url;
        public String password_path;
        public String user_name;
    }

    /**
     * When this is null, TaskShareObserver posts no share event.
     */
    public Data Data;
}
