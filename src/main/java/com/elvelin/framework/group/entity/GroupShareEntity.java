/*
 * Share content for a groupon (title, text, image, url) plus the store's name, logo, address, open
 * time and telephone.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class GroupShareEntity implements Serializable {
    public String address;
    public String open_time;
    public String share_content;
    public String share_img;
    public String share_title;
    public String share_url;
    public String store_logo;
    public String store_name;
    public String tel;
}
