/*
 * Answer for one groupon's detail page. Unlike GroupResponse, F1 is a single F4Entity, F2 is a
 * DetailF2Entity with the members, and F3 is one F3Entity. F4 is the only list, of F4Entity goods.
 * Beside them sit the share title, text, image and url, an int state and sys_time.
 */
package com.elvelin.framework.group.response;

import com.elvelin.framework.group.entity.DetailF2Entity;
import com.elvelin.framework.group.entity.F1Entity;

import com.elvelin.framework.group.entity.F2Entity;
import com.elvelin.framework.group.entity.F3Entity;
import com.elvelin.framework.group.entity.F4Entity;
import com.elvelin.framework.http.response.entity.MainPageEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class DetailResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public F4Entity F1;
        public DetailF2Entity F2;
        public F3Entity F3;
        public List<F4Entity> F4;
        public String share_content;
        public String share_img;
        public String share_title;
        public String share_url;
        public int state;
        public String sys_time;
    }
}
