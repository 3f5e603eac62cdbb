package com.elvelin.framework.bountytask.activity.newtask.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {
    public String imgPath;
    public String img_url;
}
