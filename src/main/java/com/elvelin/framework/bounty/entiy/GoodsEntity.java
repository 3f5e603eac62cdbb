package com.elvelin.framework.bounty.entiy;

import java.io.Serializable;

/**
 * An entry of the discovery feed: a page (link_url) to read, like and share (typeid 0) or a goods
 * (typeid 1, good_show holds its JSON); create_time comes as "/Date(millis)/".
 */
public class GoodsEntity implements Serializable {
    public long Id;
    public int type;
    public int typeid;
    public String name;
    public String desc;
    public String imgurl;
    public String negative_imgurl;
    public String share_imgurl;
    public String link_url;
    public String good_id;
    public String good_show;
    public int has_store;
    public int isLike;
    public int like_times;
    public String create_time;
}
