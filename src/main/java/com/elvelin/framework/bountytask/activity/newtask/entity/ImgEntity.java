package com.elvelin.framework.bountytask.activity.newtask.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {
    public String imgPath;
    public String img_url;
    /** The picture's width and height in pixels. */
    public int w;
    public int h;
    /** Chosen in a list of pictures. */
    public boolean check;

    public ImgEntity() {
    }

    /** A picture by its file path (local) or its URL. */
    public ImgEntity(String pathOrUrl, boolean local) {
        if (local) {
            imgPath = pathOrUrl;
        } else {
            img_url = pathOrUrl;
        }
    }
    public String imgname;
    public String imgstr;
    public String create_time;
}
