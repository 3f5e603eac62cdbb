package com.elvelin.framework.datashare.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data-share offer: its state (1 share at once, 2 show the share page at once, else choose),
 * the attributes to choose from and what a share shows.
 */
public class AttrListData implements Serializable {
    public int state;
    public List<AttrEntity> attr_list;
    public String share_title;
    public String share_content;
    public String share_img;
    public String share_url;

    /** An attribute the seller shares data for. */
    public static class AttrEntity implements Serializable {
        public long attr_id;
        public String attr_name;
    }
}
