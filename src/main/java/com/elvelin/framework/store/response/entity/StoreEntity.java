/*
 * One store: id, contact details and opening time, share texts and links, WeChat fields, a
 * collection marker kept as an int, and its pictures as ImgEntity items. StoreImagePagerAdapter
 * pages through those pictures by img_url.
 */
package com.elvelin.framework.store.response.entity;

import java.util.List;
import java.io.Serializable;

public class StoreEntity implements Serializable {
    public long Id;
    public String address;
    public int collection;
    public String name;
    public String open_time;
    public String share_content;
    public String share_img;
    public String share_title;
    public String share_url;
    public String store_logo;
    public String store_name;
    public String tel;
    public String wechat_online;
    public String wechat_public;

    public static class ImgEntity implements Serializable {
        public String img_url;
    }
    public List<ImgEntity> store_img;
}
